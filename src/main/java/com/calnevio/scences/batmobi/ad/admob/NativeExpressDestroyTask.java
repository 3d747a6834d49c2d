/*
 * Tears down a native express view on the UI thread: removes it from any parent, clears its
 * listener so no late callback reaches the adapter, then destroys it.
 */
package com.calnevio.scences.batmobi.ad.admob;

import android.view.ViewGroup;
import android.view.ViewParent;

import com.google.android.gms.ads.NativeExpressAdView;

final class NativeExpressDestroyTask implements Runnable {
    final AdMobNativeExpressAd owner;
    final NativeExpressAdView adView;
    NativeExpressDestroyTask(AdMobNativeExpressAd owner, NativeExpressAdView adView) {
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
