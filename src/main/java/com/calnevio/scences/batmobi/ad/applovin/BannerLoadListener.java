package com.calnevio.scences.batmobi.ad.applovin;

import com.applovin.adview.AppLovinAdView;

final class BannerLoadListener implements com.applovin.b.d {
    final BannerAdLoader loader;
    final AppLovinAdView adView;

    BannerLoadListener(BannerAdLoader loader, AppLovinAdView view) {
        this.loader = loader;
        adView = view;
    }

    /**
     * c() is called on the view before the failure is reported as text, so a code of 204 becomes
     * "errorCode204".
     */
    @Override
    public final void a(int errorCode) {
        adView.c();
        loader.banner.onLoadFailed("errorCode" + errorCode);
    }

    @Override
    public final void a(com.applovin.b.a ad) {
        // The view, not the ad, becomes the banner's loaded object, and destroy() expects that
        // type.
        adView.a(ad, loader.banner.placement);
        loader.banner.onLoaded(adView);
    }
}
