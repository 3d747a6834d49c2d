/*
 * Receives the app-install ad that AdMob loaded for AdMobNativeAd and hands it to the adapter's
 * notifyLoaded.
 */
package com.calnevio.scences.batmobi.ad.admob;

import com.google.android.gms.ads.formats.NativeAppInstallAd;

final class InstallAdLoadedListener implements NativeAppInstallAd.OnAppInstallAdLoadedListener {
    final AdMobNativeAd owner;
    InstallAdLoadedListener(AdMobNativeAd owner) {
        this.owner = owner;
    }

    @Override
    public final void onAppInstallAdLoaded(NativeAppInstallAd ad) {
        owner.notifyLoaded(ad);
    }
}
