/*
 * Turns the native ad service result into a load outcome for NativeAdImpl: success is passed to
 * NativeLoadTask through UiThread, and every failure is reported as text.
 */
package com.calnevio.scences.batmobi.ad.applovin;

import com.applovin.nativeAds.AppLovinNativeAd;
import com.calnevio.scences.batmobi.thread.UiThread;

import java.util.List;

final class NativeLoadListener implements com.applovin.nativeAds.AppLovinNativeAdLoadListener {
    final NativeAdImpl ad;

    NativeLoadListener(NativeAdImpl ad) {
        this.ad = ad;
    }

    @Override
    public final void onNativeAdsLoaded(List ads) {
        // Only the first element is used; a null list, an empty list or a null first element all
        // end as "loaded size == 0".
        if (ads != null && ads.size() != 0) {
            Object first = ads.get(0);
            if (first != null) {
                // A first element of another type fails the load, and its class name goes into the
                // message.
                if (!(first instanceof AppLovinNativeAd)) {
                    ad.onLoadFailed("loaded ad not AppLovinNativeAd:" + first.getClass().getName());
                    return;
                }
                AppLovinNativeAd nativeAd = (AppLovinNativeAd) ads.get(0);
                UiThread.post(new NativeLoadTask(this, nativeAd));
                return;
            }
        }
        ad.onLoadFailed("loaded size == 0");
    }

    @Override
    public final void onNativeAdsFailedToLoad(int errorCode) {
        // A failure code becomes text, so code 204 gives "errorCode204".
        ad.onLoadFailed("errorCode" + errorCode);
    }
}
