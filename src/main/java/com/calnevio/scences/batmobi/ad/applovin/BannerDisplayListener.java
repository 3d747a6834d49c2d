/*
 * Reports the banner's impression on the first adDisplayed call only; the banner's displayed flag
 * blocks repeats.
 */
package com.calnevio.scences.batmobi.ad.applovin;

final class BannerDisplayListener implements com.applovin.sdk.AppLovinAdDisplayListener {
    final BannerAdLoader loader;

    BannerDisplayListener(BannerAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public final void adDisplayed(com.applovin.sdk.AppLovinAd ad) {
        if (!loader.banner.displayed) {
            loader.banner.onImpression();
            loader.banner.displayed = true;
        }
    }

    /**
     * Hiding is ignored; the banner reports closing from its own close method.
     */
    @Override
    public final void adHidden(com.applovin.sdk.AppLovinAd ad) {
    }
}
