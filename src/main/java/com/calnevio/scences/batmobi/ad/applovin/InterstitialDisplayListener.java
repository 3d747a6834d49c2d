/*
 * Maps the dialog's display to onImpression and its hiding to onClosed, with no once-only guard
 * like the banner's displayed flag.
 */
package com.calnevio.scences.batmobi.ad.applovin;

final class InterstitialDisplayListener implements com.applovin.sdk.AppLovinAdDisplayListener {
    final InterstitialAdImpl interstitial;

    InterstitialDisplayListener(InterstitialAdImpl interstitial) {
        this.interstitial = interstitial;
    }

    @Override
    public final void adDisplayed(com.applovin.sdk.AppLovinAd ad) {
        interstitial.onImpression();
    }

    @Override
    public final void adHidden(com.applovin.sdk.AppLovinAd ad) {
        interstitial.onClosed();
    }
}
