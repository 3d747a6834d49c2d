package com.charging.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text of a native-ad card (title, summary or call to action). It keeps the ad it belongs to,
 * and a tap runs clickListener before the view's own click handling.
 */
public class FBTextView extends TextView {
    public OnClickListener clickListener;
    private com.facebook.ads.NativeAdBase nativeAd;

    public FBTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNativeAd(com.facebook.ads.NativeAdBase nativeAd) {
        this.nativeAd = nativeAd;
    }

    @Override
    public boolean performClick() {
        if (clickListener != null) {
            clickListener.onClick(this);
        }
        return super.performClick();
    }
}
