package com.calnevio.scences.batmobi.ad.applovin;

/**
 * The video start and progress callbacks are accepted but ignored.
 */
final class InterstitialVideoListener implements com.applovin.b.i {
    final InterstitialAdImpl interstitial;

    InterstitialVideoListener(InterstitialAdImpl interstitial) {
        this.interstitial = interstitial;
    }

    @Override
    public final void a(com.applovin.b.a ad) {
    }

    @Override
    public final void a(com.applovin.b.a ad, double progress, boolean completed) {
    }
}
