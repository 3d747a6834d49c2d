/*
 * Runs one native express load on the UI thread. The NativeExpressAdListener is given this task so
 * it can reach both the view and its adapter, and it is set before loadAd.
 */
package com.calnevio.scences.batmobi.ad.admob;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;

final class NativeExpressLoadTask implements Runnable{
    final AdMobNativeExpressAd owner;
    final NativeExpressAdView adView;
    final AdRequest request;

    NativeExpressLoadTask(AdMobNativeExpressAd owner, NativeExpressAdView adView, AdRequest request) {
        this.owner = owner;
        this.adView = adView;
        this.request = request;
    }

    @Override
    public final void run() {
        adView.setAdListener(new NativeExpressAdListener(this));
        adView.loadAd(request);
    }
}
