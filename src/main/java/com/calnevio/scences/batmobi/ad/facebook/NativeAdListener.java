package com.calnevio.scences.batmobi.ad.facebook;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

final class NativeAdListener implements InterstitialAdListener {
    final InterstitialAd adView;
    final NativeLoadTask loadTask;

    NativeAdListener(NativeLoadTask nativeLoadTask, InterstitialAd interstitialAd) {
        this.loadTask = nativeLoadTask;
        this.adView = interstitialAd;
    }

    @Override
    public final void onAdClicked(Ad ad) {
        this.loadTask.nativeAd.notifyClicked();
    }

    @Override
    public final void onAdLoaded(Ad ad) {
        this.loadTask.nativeAd.notifyLoaded(ad);
    }

    @Override
    public final void onError(Ad ad, AdError adError) {
        if (this.adView != null) {
            this.adView.setAdListener(null);
            this.adView.destroy();
        }
        this.loadTask.nativeAd.notifyError(adError.getErrorMessage());
    }

    @Override
    public final void onInterstitialDismissed(Ad ad) {
        this.loadTask.nativeAd.notifyClosed();
    }

    @Override
    public final void onInterstitialDisplayed(Ad ad) {
        this.loadTask.nativeAd.notifyShown();
    }

    @Override
    public final void onLoggingImpression(Ad ad) {
    }
}
