/*
 * Receives the ad SDK callbacks for BatNativeAdManager's current ad and writes the result straight
 * into that manager's package-private state and loadedTime fields, which its loadAd reads on the
 * next call.
 */
package com.dorvivia.ad;

import com.jalnotia.ads.Ad;
import com.jalnotia.ads.AdListener;

final class BatAdListener implements AdListener {
    final BatNativeAdManager manager;

    BatAdListener(BatNativeAdManager batNativeAdManager) {
        this.manager = batNativeAdManager;
    }

    @Override
    public final void onAdClicked(Ad ad) {
        // Resetting the manager to idle makes the next loadAd start a fresh request instead of
        // serving the clicked ad again.
        this.manager.destroy();
    }

    @Override
    public final void onAdLoaded(Ad ad) {
        // Reads the manager's current ad, not the callback argument. With no ad object the state
        // stays loading until loadAd's five-minute timeout allows a retry.
        if (this.manager.nativeAd.getAdObject() != null) {
            this.manager.state = BatNativeAdManager.STATE_LOADED;
            this.manager.loadedTime = System.currentTimeMillis();
        }
    }

    @Override
    public final void onError(Ad ad, String errMsg) {
        // Failure lets the very next loadAd call start a new request.
        this.manager.state = BatNativeAdManager.STATE_FAILED;
    }

    @Override
    public final void onLoggingImpression(Ad ad) {
        // bat sdk 展示
    }
}
