package com.calnevio.scences.batmobi.ad.facebook;

import com.facebook.ads.InterstitialAd;

final class NativeLoadTask implements Runnable {
    final FacebookNativeAd nativeAd;

    NativeLoadTask(FacebookNativeAd facebookNativeAd) {
        this.nativeAd = facebookNativeAd;
    }

    @Override
    public final void run() {
        InterstitialAd interstitialAd = new InterstitialAd(this.nativeAd.context, this.nativeAd.unitId);
        interstitialAd.setAdListener(new NativeAdListener(this, interstitialAd));
        interstitialAd.loadAd();
    }
}
