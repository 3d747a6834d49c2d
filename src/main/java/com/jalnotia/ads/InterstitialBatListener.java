/*
 * Forwards a bat interstitial's callbacks to the InterstitialAd that created it, and to that ad's
 * app listener when one is set. Loads, impressions and clicks are uploaded to StatsHelper with the
 * codes "1" and "4".
 */
package com.jalnotia.ads;

import com.jalnotia.net.StatsHelper;
import com.batmobi.AdError;
import com.batmobi.IAdListener;

/**
 * Callbacks of a bat interstitial load.
 */
class InterstitialBatListener implements IAdListener {

    private InterstitialAd ad;

    InterstitialBatListener(InterstitialAd ad) {
        this.ad = ad;
    }

    @Override
    public void onAdLoadFinish(Object batAd) {
        StatsHelper.logStats("InterstitialAd", "bat onAdLoaded");
        ad.onSDKSuccess(batAd);
        StatsHelper.uploadAdLoaded(ad.context, ad.placementId, "1", "4");
    }

    @Override
    public void onAdError(AdError error) {
        // Appends to the ad's shared errorMessage builder, so the reasons of earlier sources stay
        // in the text handed to onSDKFailed.
        ad.onSDKFailed(ad.errorMessage.append("bat errorMsg:").append(error).toString());
    }

    @Override
    public void onAdShowed() {
        if (ad.listener != null) {
            ad.listener.onInterstitialDisplayed(ad);
        }
        // The impression is uploaded when bat reports the ad shown, even if no listener is set.
        StatsHelper.uploadAdImpression(ad.context, ad.placementId, "1", "4");
    }

    @Override
    public void onAdClosed() {
        if (ad.listener != null) {
            ad.listener.onInterstitialDismissed(ad);
        }
    }

    @Override
    public void onAdClicked() {
        if (ad.listener != null) {
            ad.listener.onAdClicked(ad);
        }
        StatsHelper.uploadAdClick(ad.context, ad.placementId, "1", "4");
    }
}
