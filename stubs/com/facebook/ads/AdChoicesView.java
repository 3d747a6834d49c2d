// Stand-in for Facebook Audience Network (not the real SDK): the "AdChoices" mark of a native ad, a plain text view.
package com.facebook.ads;

import android.content.Context;
import android.widget.TextView;

public class AdChoicesView extends TextView {
    public AdChoicesView(Context context, NativeAdBase nativeAd) {
        super(context);
        setText("AdChoices");
    }
}
