// Stand-in for Facebook Audience Network (not the real SDK): shows the cover of a native ad, fetched from its address
// by the image loader, and keeps the address as its description.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.image.loader.ImageLoader;

public class MediaView extends ImageView {
    public MediaView(Context context) { super(context); }

    public MediaView(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setNativeAd(NativeAdBase nativeAd) {
        NativeAdBase.Image cover = nativeAd != null ? nativeAd.getAdCoverImage() : null;
        setContentDescription(cover != null ? cover.getUrl() : null);
        setImageDrawable(null);
        if (cover != null) {
            setScaleType(ScaleType.CENTER_CROP);
            ImageLoader.getInstance(getContext()).load(this, cover.getUrl(), null);
        }
    }
}
