/*
 * Passes each click on the shown interstitial dialog to the interstitial's onClicked; show
 * attaches it anew for each dialog.
 */
package com.calnevio.scences.batmobi.ad.applovin;

final class InterstitialClickListener implements com.applovin.sdk.AppLovinAdClickListener {
    final InterstitialAdImpl interstitial;

    InterstitialClickListener(InterstitialAdImpl interstitial) {
        this.interstitial = interstitial;
    }

    @Override
    public final void adClicked(com.applovin.sdk.AppLovinAd ad) {
        interstitial.onClicked();
    }
}
