package com.charging.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image of a native-ad card (icon or cover). It keeps the ad it belongs to, and a tap runs the
 * card's click listener before the view's own click handling.
 */
public class FBImageView extends ImageView {
    private com.facebook.ads.NativeAdBase nativeAd;
    private OnClickListener clickListener;

    public FBImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNativeAd(com.facebook.ads.NativeAdBase nativeAd) {
        this.nativeAd = nativeAd;
    }

    public void setClickListener(OnClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public boolean performClick() {
        if (clickListener != null) {
            clickListener.onClick(this);
        }
        return super.performClick();
    }
}
