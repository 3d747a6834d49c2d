/*
 * Maps AdMob native express callbacks from one NativeExpressLoadTask onto its adapter; leaving the
 * app counts as a click.
 */
package com.calnevio.scences.batmobi.ad.admob;

import android.view.ViewGroup;
import android.view.ViewParent;

import com.google.android.gms.ads.AdListener;

final class NativeExpressAdListener extends AdListener{
    final NativeExpressLoadTask task;
    NativeExpressAdListener(NativeExpressLoadTask task) {
        this.task = task;
    }

    @Override
    public void onAdClosed() {
        task.owner.notifyClosed();
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // A failed view is detached from this listener and destroyed before the error message is
        // reported.
        if (task.adView != null) {
            task.adView.setAdListener(null);
            task.adView.destroy();
        }
        task.owner.notifyError(AdHelper.errorMessage(errorCode));
    }

    @Override
    public void onAdLeftApplication() {
        task.owner.notifyClicked();
    }

    @Override
    public void onAdLoaded() {
        ViewParent parent = task.adView.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(task.adView);
        }
        task.owner.notifyLoaded(task.adView);
    }

    /**
     * Left empty: impressions for this adapter are reported from AdMobNativeExpressAd.onView.
     */
    @Override
    public void onAdOpened() {
    }
}
