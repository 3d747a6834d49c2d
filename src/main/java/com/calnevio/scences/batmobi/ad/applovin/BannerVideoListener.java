package com.calnevio.scences.batmobi.ad.applovin;

/**
 * Both video callbacks are ignored, so progress and completion are never reported.
 */
final class BannerVideoListener implements com.applovin.b.i {
    final BannerAdLoader loader;

    BannerVideoListener(BannerAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public final void a(com.applovin.b.a ad) {
    }

    @Override
    public final void a(com.applovin.b.a ad, double progress, boolean completed) {
    }
}
