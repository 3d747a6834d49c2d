/*
 * Forwards each click on the banner view to the banner's onClicked, reaching the banner through
 * the loader that created this listener.
 */
package com.calnevio.scences.batmobi.ad.applovin;

final class BannerClickListener implements com.applovin.sdk.AppLovinAdClickListener {
    final BannerAdLoader loader;

    BannerClickListener(BannerAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public final void adClicked(com.applovin.sdk.AppLovinAd ad) {
        loader.banner.onClicked();
    }
}
