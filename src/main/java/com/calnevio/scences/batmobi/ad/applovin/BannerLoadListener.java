package com.calnevio.scences.batmobi.ad.applovin;

import com.applovin.adview.AppLovinAdView;

final class BannerLoadListener implements com.applovin.sdk.AppLovinAdLoadListener {
    final BannerAdLoader loader;
    final AppLovinAdView adView;

    BannerLoadListener(BannerAdLoader loader, AppLovinAdView view) {
        this.loader = loader;
        adView = view;
    }

    /**
     * destroy() is called on the view before the failure is reported as text, so a code of 204 becomes
     * "errorCode204".
     */
    @Override
    public final void failedToReceiveAd(int errorCode) {
        adView.destroy();
        loader.banner.onLoadFailed("errorCode" + errorCode);
    }

    @Override
    public final void adReceived(com.applovin.sdk.AppLovinAd ad) {
        // The view, not the ad, becomes the banner's loaded object, and destroy() expects that
        // type.
        adView.renderAd(ad, loader.banner.placement);
        loader.banner.onLoaded(adView);
    }
}
