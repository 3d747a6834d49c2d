/*
 * Callback for BaseNativeAdView's image loads: a successful load hides adRoot when hideIcon is
 * set, and a failed load changes nothing.
 */
package com.calnevio.scences.batmobi.batmobi.ui;

import android.graphics.Bitmap;
import android.view.View;

import com.image.loader.ImageLoadCallback;

final class IconLoadListener implements ImageLoadCallback {
    final BaseNativeAdView adView;
    final boolean hideIcon;

    IconLoadListener(BaseNativeAdView baseNativeAdView, boolean hideIcon) {
        adView = baseNativeAdView;
        this.hideIcon = hideIcon;
    }

    @Override
    public final void onLoadSucceeded(Bitmap bitmap) {
        // hideIcon is true for cover images and false for icon images.
        if (hideIcon) {
            if (adView.adRoot != null) {
                adView.adRoot.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final void onLoadFailed() {

    }
}
