package com.calnevio.scences.batmobi.ad.facebook;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;

final class NativeBannerAdListener implements AdListener {
    final NativeAd adView;
    final NativeBannerLoadTask loadTask;

    NativeBannerAdListener(NativeBannerLoadTask nativeBannerLoadTask, NativeAd nativeAd) {
        this.loadTask = nativeBannerLoadTask;
        this.adView = nativeAd;
    }

    @Override
    public final void onAdClicked(Ad ad) {
        this.loadTask.nativeBannerAd.notifyClicked();
    }

    @Override
    public final void onAdLoaded(Ad ad) {
        if (this.adView != null) {
            this.adView.unregisterView();
        }
        this.loadTask.nativeBannerAd.notifyLoaded(ad);
    }

    @Override
    public final void onError(Ad ad, AdError adError) {
        if (this.adView != null) {
            this.adView.setAdListener((AdListener) null);
            this.adView.destroy();
        }
        this.loadTask.nativeBannerAd.notifyError(adError.getErrorMessage());
    }

    @Override
    public final void onLoggingImpression(Ad ad) {
    }
}
