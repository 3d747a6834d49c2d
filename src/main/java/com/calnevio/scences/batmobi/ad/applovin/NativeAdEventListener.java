package com.calnevio.scences.batmobi.ad.applovin;

final class NativeAdEventListener implements com.applovin.b.o {
    final NativeAdImpl ad;

    NativeAdEventListener(NativeAdImpl ad) {
        this.ad = ad;
    }

    /**
     * Any URL received here counts as an impression; the error variant is ignored.
     */
    @Override
    public final void a(String url) {
        ad.onImpression();
    }

    @Override
    public final void a(String url, int errorCode) {
    }
}
