package com.calnevio.scences.batmobi.ad.applovin;

final class InterstitialLoadListener implements com.applovin.b.d {
    final InterstitialAdImpl interstitial;

    InterstitialLoadListener(InterstitialAdImpl interstitial) {
        this.interstitial = interstitial;
    }

    /**
     * Failures are reported as "errorCode" plus the number. On success the ad itself becomes the
     * loaded object that show() expects.
     */
    @Override
    public final void a(int errorCode) {
        interstitial.onLoadFailed("errorCode" + errorCode);
    }

    @Override
    public final void a(com.applovin.b.a ad) {
        interstitial.onLoaded(ad);
    }
}
