package com.calnevio.scences.batmobi.ad.applovin;

final class BannerDisplayListener implements com.applovin.b.c {
    final BannerAdLoader loader;

    BannerDisplayListener(BannerAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public final void a(com.applovin.b.a ad) {
        // Only the first impression per banner is reported, however often it is shown again.
        if (!loader.banner.displayed) {
            loader.banner.onImpression();
            loader.banner.displayed = true;
        }
    }

    @Override
    public final void b(com.applovin.b.a ad) {
    }
}
