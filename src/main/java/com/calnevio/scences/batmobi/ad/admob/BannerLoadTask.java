/*
 * Runs one banner load on the UI thread. It attaches a BannerAdListener tied to this task before
 * loading, so the listener can reach the view and the adapter through it.
 */
package com.calnevio.scences.batmobi.ad.admob;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

final class BannerLoadTask implements Runnable {
    final AdMobBannerAd owner;
    final AdView adView;
    final AdRequest request;
    BannerLoadTask(AdMobBannerAd owner, AdView adView, AdRequest request) {
        this.owner = owner;
        this.adView = adView;
        this.request = request;
    }

    @Override
    public final void run() {
        adView.setAdListener(new BannerAdListener(this));
        adView.loadAd(request);
    }
}
