package com.calnevio.scences.batmobi.ad.facebook;

import com.facebook.ads.AdView;

final class BannerLoadTask implements Runnable {
    final FacebookBannerAd banner;

    BannerLoadTask(FacebookBannerAd facebookBannerAd) {
        this.banner = facebookBannerAd;
    }

    @Override
    public final void run() {
        AdView adView = new AdView(this.banner.context, this.banner.unitId, this.banner.adSize);
        adView.setAdListener(new BannerAdListener(this, adView));
        adView.loadAd();
    }
}
