// Stand-in for Facebook Audience Network (not the real SDK): shows the cover of a native ad; here a plain view that keeps the cover's address as
// its description.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MediaView extends View {
    public MediaView(Context context) { super(context); }

    public MediaView(Context context, AttributeSet attrs) { super(context, attrs); }

    public void a(ad nativeAd) {
        al cover = nativeAd != null ? nativeAd.f() : null;
        setContentDescription(cover != null ? cover.a() : null);
    }
}
