package com.jalnotia.ads;

import com.jalnotia.net.StatsHelper;
import com.jalnotia.util.AppUtils;
import com.facebook.ads.AdError;

class InterstitialFbSdk implements IThirdPartySDK {

    private InterstitialAd ad;

    InterstitialFbSdk(InterstitialAd ad) {
        this.ad = ad;
    }

    @Override
    public void load(final String placementId) {
        // Without the Facebook app, this fails at once into the waterfall, appending to the shared
        // errorMessage.
        if (!AppUtils.isFacebookAppInstalled(ad.context)) {
            StatsHelper.logStats("InterstitialAd", "facebook app not exist: ");
            ad.onSDKFailed(ad.errorMessage.append("fb errorMsg:-1-facebook app not exist").toString());
        } else {
            StatsHelper.logStats("InterstitialAd", "facebook app exist");
            // A new object is created for each load attempt, and it is the one handed to
            // onSDKSuccess when loading finishes.
            final com.facebook.ads.InterstitialAd fbAd = new com.facebook.ads.InterstitialAd(ad.context, placementId);
            fbAd.setAdListener(new com.facebook.ads.InterstitialAdListener() {

                @Override
                public void onLoggingImpression(com.facebook.ads.Ad source) {
                    // Only logged. The impression upload happens in onInterstitialDisplayed.
                    StatsHelper.logStats("InterstitialAd", "fb onLoggingImpression");
                }

                @Override
                public void onAdLoaded(com.facebook.ads.Ad source) {
                    StatsHelper.logStats("InterstitialAd", "fb onAdLoaded");
                    // The wrapper stores the object and notifies its listener before the load is
                    // uploaded.
                    ad.onSDKSuccess(fbAd);
                    StatsHelper.uploadAdLoaded(ad.context, placementId,
                            "2", "4");
                }

                @Override
                public void onInterstitialDisplayed(com.facebook.ads.Ad source) {
                    if (ad.listener != null) {
                        ad.listener.onInterstitialDisplayed(ad);
                    }

                    // Displayed is the point at which the impression is uploaded for this source.
                    StatsHelper.uploadAdImpression(ad.context, placementId,
                            "2", "4");
                }

                @Override
                public void onInterstitialDismissed(com.facebook.ads.Ad source) {
                    if (ad.listener != null) {
                        ad.listener.onInterstitialDismissed(ad);
                    }

                }

                @Override
                public void onError(com.facebook.ads.Ad source, AdError error) {
                    StatsHelper.logStats("InterstitialAd", "onError: Facebook 插屏" + error.getErrorMessage());
                    ad.onSDKFailed(ad.errorMessage.append(error.getErrorMessage()).toString());
                }

                @Override
                public void onAdClicked(com.facebook.ads.Ad source) {
                    StatsHelper.logStats("InterstitialAd", "fb onAdClicked");
                    if (ad.listener != null) {
                        ad.listener.onAdClicked(ad);
                    }
                    // The same code pair is used for the load, impression and click uploads from
                    // this source.
                    StatsHelper.uploadAdClick(ad.context, placementId,
                            "2", "4");

                }
            });
            StatsHelper.logStats("InterstitialAd", "loading fb interstitial......");
            fbAd.loadAd();

        }

    }

    @Override
    public String sdkName() {
        return "fb_sdk";
    }

}
