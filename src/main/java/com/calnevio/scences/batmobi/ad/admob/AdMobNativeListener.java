/*
 * Turns AdMob AdListener callbacks for AdMobNativeAd into the adapter's notify calls. onAdLoaded
 * forwards nothing, because the loaded ad arrives through InstallAdLoadedListener instead.
 */
package com.calnevio.scences.batmobi.ad.admob;

import com.google.android.gms.ads.AdListener;

final class AdMobNativeListener extends AdListener {
    final AdMobNativeAd owner;
    AdMobNativeListener(AdMobNativeAd owner) {
        this.owner = owner;
    }

    @Override
    public void onAdClicked() {
        super.onAdClicked();

        owner.notifyClicked();
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();

        owner.notifyClosed();
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
        // The raw code is passed as text, for example 3 becomes "3", without the AdHelper message
        // the other listeners use.
        owner.notifyError(String.valueOf(errorCode));
    }

    @Override
    public void onAdImpression() {
        super.onAdImpression();

        owner.notifyImpression();
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
    }
}
