/*
 * Completes the interstitial's load. A received ad is stored through onLoaded for show to use, and
 * a failure code becomes text, so code 204 gives "errorCode204".
 */
package com.calnevio.scences.batmobi.ad.applovin;

final class InterstitialLoadListener implements com.applovin.sdk.AppLovinAdLoadListener {
    final InterstitialAdImpl interstitial;

    InterstitialLoadListener(InterstitialAdImpl interstitial) {
        this.interstitial = interstitial;
    }

    @Override
    public final void failedToReceiveAd(int errorCode) {
        interstitial.onLoadFailed("errorCode" + errorCode);
    }

    @Override
    public final void adReceived(com.applovin.sdk.AppLovinAd ad) {
        interstitial.onLoaded(ad);
    }
}
