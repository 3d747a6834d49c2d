/*
 * Starts one interstitial load on the UI thread. It first sets an InterstitialAdListener bound to
 * this task, so callbacks can reach the interstitial and its adapter.
 */
package com.calnevio.scences.batmobi.ad.admob;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

final class InterstitialLoadTask implements Runnable {
    final AdMobInterstitialAd owner;
    final InterstitialAd interstitial;
    final AdRequest request;
    InterstitialLoadTask(AdMobInterstitialAd owner, InterstitialAd interstitial, AdRequest request) {
        this.owner = owner;
        this.interstitial = interstitial;
        this.request = request;
    }

    @Override
    public final void run() {
        interstitial.setAdListener(new InterstitialAdListener(this));
        interstitial.loadAd(request);
    }
}
