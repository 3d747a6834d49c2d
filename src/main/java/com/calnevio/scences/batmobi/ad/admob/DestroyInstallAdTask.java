/*
 * Destroys an AdMob native app-install ad when run; AdMobNativeAd posts it to the main thread from
 * destroy().
 */
package com.calnevio.scences.batmobi.ad.admob;

import com.google.android.gms.ads.formats.NativeAppInstallAd;

final class DestroyInstallAdTask implements Runnable {
    final AdMobNativeAd owner;
    final NativeAppInstallAd installAd;
    DestroyInstallAdTask(AdMobNativeAd owner, NativeAppInstallAd installAd) {
        this.owner = owner;
        this.installAd = installAd;
    }

    @Override
    public final void run() {
       installAd.destroy();
    }
}
