package com.calnevio.scences.batmobi.ad.applovin;

/**
 * Each click is forwarded to the interstitial without deduplication.
 */
final class InterstitialClickListener implements com.applovin.b.b {
    final InterstitialAdImpl interstitial;

    InterstitialClickListener(InterstitialAdImpl interstitial) {
        this.interstitial = interstitial;
    }

    @Override
    public final void a(com.applovin.b.a ad) {
        interstitial.onClicked();
    }
}
