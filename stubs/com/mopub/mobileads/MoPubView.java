/* Stand-in for the MoPub SDK banner view; the ad service is not rebuilt. */
package com.mopub.mobileads;

import android.content.Context;
import android.widget.FrameLayout;

public final class MoPubView extends FrameLayout {
    public MoPubView(Context context) {
        super(context);
    }

    public void destroy() {
        removeAllViews();
    }
}
