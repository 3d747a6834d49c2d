/*
 * Runnable that NativeLoadListener posts, so the first native ad is stored through onLoaded via
 * UiThread rather than directly inside the service callback.
 */
package com.calnevio.scences.batmobi.ad.applovin;

final class NativeLoadTask implements Runnable {
    final NativeLoadListener listener;
    final com.applovin.nativeAds.AppLovinNativeAd nativeAd;

    NativeLoadTask(NativeLoadListener listener, com.applovin.nativeAds.AppLovinNativeAd nativeAd) {
        this.listener = listener;
        this.nativeAd = nativeAd;
    }

    @Override
    public final void run() {
        listener.ad.onLoaded(nativeAd);
    }
}
