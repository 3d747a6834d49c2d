/*
 * AppLovinBannerAd.load posts this task. It builds a banner-sized AppLovinAdView from the shared
 * SDK and the banner's context, wires all four listeners back to that banner, and then starts the
 * ad load.
 */
package com.calnevio.scences.batmobi.ad.applovin;

import com.applovin.adview.AppLovinAdView;

final class BannerAdLoader implements Runnable {
    final AppLovinBannerAd banner;

    BannerAdLoader(AppLovinBannerAd banner) {
        this.banner = banner;
    }

    @Override
    public final void run() {
        AppLovinAdView adView = new AppLovinAdView(AppLovinSdkHolder.getSdk(), com.applovin.sdk.AppLovinAdSize.BANNER, banner.context);
        adView.setAdLoadListener(new BannerLoadListener(this, adView));
        adView.setAdDisplayListener(new BannerDisplayListener(this));
        adView.setAdClickListener(new BannerClickListener(this));
        adView.setAdVideoPlaybackListener(new BannerVideoListener(this));
        adView.loadNextAd();
    }
}
