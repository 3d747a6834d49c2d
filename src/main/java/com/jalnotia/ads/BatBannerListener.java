/*
 * Forwards a bat banner load's outcome and clicks to the BannerAdView that created it. Loads and
 * clicks are uploaded to StatsHelper with the codes "1" and "3". Show and close events do nothing.
 */
package com.jalnotia.ads;

import com.jalnotia.net.StatsHelper;
import com.batmobi.AdError;
import com.batmobi.IAdListener;

/**
 * Callbacks of a bat banner load. The impression is reported by BannerAdView itself on layout.
 */
class BatBannerListener implements IAdListener {

    private BannerAdView bannerView;

    BatBannerListener(BannerAdView banner) {
        bannerView = banner;
    }

    @Override
    public void onAdLoadFinish(Object ad) {
        StatsHelper.logStats("BannerAdView", "bat onAdLoaded");
        bannerView.onSDKSuccess(ad);
        StatsHelper.uploadAdLoaded(bannerView.context, bannerView.placementId, "1", "3");
    }

    @Override
    public void onAdError(AdError error) {
        // The reason is appended to the view's shared errorMessage builder, so the text handed on
        // still holds the reasons of sources that failed earlier in the load.
        bannerView.onSDKFailed(bannerView.errorMessage.append("bat errorMsg:").append(error).toString());
    }

    @Override
    public void onAdClicked() {
        if (bannerView.listener != null) {
            bannerView.listener.onAdClicked(bannerView);
        }
        StatsHelper.uploadAdClick(bannerView.context, bannerView.placementId, "1", "3");
    }

    @Override
    public void onAdShowed() {
    }

    @Override
    public void onAdClosed() {
    }
}
