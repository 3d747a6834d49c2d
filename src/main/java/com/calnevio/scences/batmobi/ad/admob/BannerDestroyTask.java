/*
 * Tears down an AdMob banner on the UI thread: removes it from its parent, drops its listener so
 * no late callback reaches the adapter, then destroys it.
 */
package com.calnevio.scences.batmobi.ad.admob;

import android.view.ViewGroup;
import android.view.ViewParent;

import com.google.android.gms.ads.AdView;

final class BannerDestroyTask implements Runnable {
    final AdMobBannerAd owner;
    final AdView adView;
    BannerDestroyTask(AdMobBannerAd owner, AdView adView) {
        this.owner = owner;
        this.adView = adView;
    }

    @Override
    public final void run() {
        ViewParent parent = adView.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(adView);
        }
        adView.setAdListener(null);
        adView.destroy();
    }
}
