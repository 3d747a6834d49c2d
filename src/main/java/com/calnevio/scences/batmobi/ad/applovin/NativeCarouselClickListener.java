/*
 * Handles clicks from the native ad carousel. When a native ad is stored and ready, it opens the
 * ad's click target with the ad's context, or the application context if that is null, then
 * reports onClicked; otherwise the click is ignored.
 */
package com.calnevio.scences.batmobi.ad.applovin;

import android.view.View;

import com.calnevio.scences.component.AppContext;

final class NativeCarouselClickListener implements View.OnClickListener {
    final NativeAdImpl ad;

    NativeCarouselClickListener(NativeAdImpl ad) {
        this.ad = ad;
    }

    @Override
    public final void onClick(View v) {
        if (ad.loadedAd instanceof com.applovin.nativeAds.AppLovinNativeAd) {
            if (ad.isReady()) {
                ((com.applovin.nativeAds.AppLovinNativeAd) ad.loadedAd).launchClickTarget(ad.context != null ? ad.context : AppContext.getInstance().getAppContext());
                ad.onClicked();
            }
        }
    }
}
