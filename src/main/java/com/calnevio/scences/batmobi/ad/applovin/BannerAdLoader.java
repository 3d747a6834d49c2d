package com.calnevio.scences.batmobi.ad.applovin;

import com.applovin.adview.AppLovinAdView;

/**
 * Builds the banner view on the UI thread and attaches the load, display, click and video
 * listeners. Each listener reaches the banner through this loader.
 */
final class BannerAdLoader implements Runnable {
    final AppLovinBannerAd banner;

    BannerAdLoader(AppLovinBannerAd banner) {
        this.banner = banner;
    }

    @Override
    public final void run() {
        AppLovinAdView adView = new AppLovinAdView(AppLovinSdkHolder.getSdk(), com.applovin.b.f.a, banner.context);
        adView.a(new BannerLoadListener(this, adView));
        adView.a(new BannerDisplayListener(this));
        adView.a(new BannerClickListener(this));
        adView.a(new BannerVideoListener(this));
        adView.a();
    }
}
