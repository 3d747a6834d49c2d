package com.calnevio.scences.batmobi.ad.facebook;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdView;

final class BannerAdListener implements AdListener {
    final AdView adView;
    final BannerLoadTask loadTask;

    BannerAdListener(BannerLoadTask bannerLoadTask, AdView adView) {
        this.loadTask = bannerLoadTask;
        this.adView = adView;
    }

    @Override
    public final void onAdClicked(Ad ad) {
        this.loadTask.banner.notifyClicked();
    }

    @Override
    public final void onAdLoaded(Ad ad) {
        this.loadTask.banner.notifyLoaded(ad);
    }

    @Override
    public final void onError(Ad ad, AdError adError) {
        if (this.adView != null) {
            this.adView.setAdListener(null);
            this.adView.destroy();
        }
        this.loadTask.banner.notifyError(adError.getErrorMessage());
    }

    @Override
    public final void onLoggingImpression(Ad ad) {
    }
}
