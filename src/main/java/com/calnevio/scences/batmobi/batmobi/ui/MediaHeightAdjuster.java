/*
 * One-shot pre-draw listener that sets mediaView's height from its measured width and a given
 * height-to-width ratio. BaseNativeAdView.adjustMediaHeight registers it.
 */
package com.calnevio.scences.batmobi.batmobi.ui;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

final class MediaHeightAdjuster implements ViewTreeObserver.OnPreDrawListener {
    final BaseNativeAdView adView;
    final int ratioHeight, ratioWidth;

    MediaHeightAdjuster(BaseNativeAdView baseNativeAdView, int heightRatio, int widthRatio) {
        adView = baseNativeAdView;
        ratioHeight = heightRatio;
        ratioWidth = widthRatio;
    }

    @Override
    public final boolean onPreDraw() {
        if (adView.mediaView != null) {
            adView.mediaView.getViewTreeObserver().removeOnPreDrawListener(this);
            int width = adView.mediaView.getMeasuredWidth();
            if (width > 0) {
                // Integer arithmetic: a width of 600 with a ratio of 628 over 1200 gives 314. A
                // zero width skips the change, and because the listener is already removed it is
                // not tried again.
                int height = width * ratioHeight / ratioWidth;
                ViewGroup.LayoutParams params = adView.mediaView.getLayoutParams();
                params.height = height;
                adView.mediaView.setLayoutParams(params);
            }
        }

        //返回false，跳过本次绘制
        return false;
    }
}
