/*
 * Runs on the UI thread when the interstitial adapter is destroyed; it only detaches the AdMob
 * listener, so no further callbacks reach the adapter.
 */
package com.calnevio.scences.batmobi.ad.admob;

import com.google.android.gms.ads.InterstitialAd;

final class InterstitialDestroyTask implements Runnable {
    final AdMobInterstitialAd owner;
    final InterstitialAd interstitial;
    InterstitialDestroyTask(AdMobInterstitialAd owner, InterstitialAd interstitial) {
        this.owner = owner;
        this.interstitial = interstitial;
    }

    @Override
    public final void run() {
        interstitial.setAdListener(null);
    }
}
