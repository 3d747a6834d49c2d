/*
 * Shows an interstitial on the UI thread, checking isLoaded() again at run time, since the ad's
 * state can change between posting and running.
 */
package com.calnevio.scences.batmobi.ad.admob;

import com.google.android.gms.ads.InterstitialAd;

final class InterstitialShowTask implements Runnable {
    final AdMobInterstitialAd owner;
    final InterstitialAd interstitial;
    InterstitialShowTask(AdMobInterstitialAd owner, InterstitialAd interstitial) {
        this.owner = owner;
        this.interstitial = interstitial;
    }
    @Override
    public final void run() {
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }
}
