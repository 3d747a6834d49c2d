/*
 * Maps AdMob interstitial callbacks from one InterstitialLoadTask onto its adapter: opening counts
 * as an impression and leaving the app counts as a click.
 */
package com.calnevio.scences.batmobi.ad.admob;

import com.google.android.gms.ads.AdListener;

final class InterstitialAdListener extends AdListener {
    final InterstitialLoadTask task;
    InterstitialAdListener(InterstitialLoadTask task) {
        this.task = task;
    }

    @Override
    public void onAdClosed() {
        task.owner.notifyClosed();
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        if (task.interstitial != null) {
            // On failure only the listener is detached; unlike the banner views, the interstitial
            // itself is not destroyed.
            task.interstitial.setAdListener(null);
        }
        task.owner.notifyError(AdHelper.errorMessage(errorCode));
    }

    @Override
    public void onAdLeftApplication() {
        task.owner.notifyClicked();
    }

    @Override
    public void onAdLoaded() {
        task.owner.notifyLoaded(task.interstitial);
    }

    @Override
    public void onAdOpened() {
        task.owner.notifyImpression();
    }
}
