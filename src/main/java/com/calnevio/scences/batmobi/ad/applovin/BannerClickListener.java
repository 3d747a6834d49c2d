package com.calnevio.scences.batmobi.ad.applovin;

/**
 * Every click is forwarded; clicks are not deduplicated the way impressions are.
 */
final class BannerClickListener implements com.applovin.b.b {
    final BannerAdLoader loader;

    BannerClickListener(BannerAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public final void a(com.applovin.b.a ad) {
        loader.banner.onClicked();
    }
}
