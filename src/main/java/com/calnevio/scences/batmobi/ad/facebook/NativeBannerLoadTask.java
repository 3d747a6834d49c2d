package com.calnevio.scences.batmobi.ad.facebook;

import com.facebook.ads.NativeAd;

final class NativeBannerLoadTask implements Runnable {
    final FacebookNativeBannerAd nativeBannerAd;

    NativeBannerLoadTask(FacebookNativeBannerAd facebookNativeBannerAd) {
        this.nativeBannerAd = facebookNativeBannerAd;
    }

    @Override
    public final void run() {
        NativeAd nativeAd = new NativeAd(this.nativeBannerAd.context, this.nativeBannerAd.unitId);
        nativeAd.setAdListener(new NativeBannerAdListener(this, nativeAd));
        nativeAd.loadAd();
    }
}
