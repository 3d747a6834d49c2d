package com.jalnotia.ads;

import com.jalnotia.net.StatsHelper;
import com.jalnotia.util.AppUtils;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

/**
 * facebook banner广告源
 *
 */

class BannerFbSdk implements IThirdPartySDK {

    private BannerAdView bannerView;

    BannerFbSdk(BannerAdView banner) {
        bannerView = banner;
    }

    @Override
    public void load(final String placementId) {
        // Without the Facebook app, this fails at once into the banner's waterfall. The message is
        // appended to the shared errorMessage.
        if (!AppUtils.isFacebookAppInstalled(bannerView.context)) {
            StatsHelper.logStats("BannerAdView", "facebook app not exist: ");
            bannerView.onSDKFailed(bannerView.errorMessage.append("fb errorMsg:-1-facebook app not exist").toString());
        } else {
            StatsHelper.logStats("BannerAdView", "facebook app exist");
            // Cleared on each load so that this attempt can report one error of its own.
            bannerView.fbFailed = false;
            AdSize size = AdSize.BANNER_320_50;
            if (bannerView.style == BannerAdView.STYLE_300_250) {
                size = AdSize.RECTANGLE_HEIGHT_250;
            }

            final AdView fbBannerAd = new AdView(bannerView.context, placementId, size);
            fbBannerAd.setAdListener(new com.facebook.ads.AdListener() {

                @Override
                public void onAdLoaded(Ad ad) {
                    StatsHelper.logStats("BannerAdView", "fb onAdLoaded");
                    // The view adds the ad and notifies its listener before the load is uploaded.
                    bannerView.onSDKSuccess(fbBannerAd);
                    StatsHelper.uploadAdLoaded(bannerView.context, placementId,
                            "2", "3");
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    StatsHelper.logStats("BannerAdView", "fb onLoggingImpression");
                    StatsHelper.uploadAdImpression(bannerView.context, placementId,
                            "2", "3");
                }

                @Override
                public void onError(Ad ad, AdError error) {
                    // Only the first error of this attempt advances the waterfall. Later errors
                    // are only logged.
                    if (!bannerView.fbFailed) {
                        bannerView.onSDKFailed(bannerView.errorMessage.append(error.getErrorMessage()).toString());
                        bannerView.fbFailed = true;
                    }
                    StatsHelper.logStats("BannerAdView", "fb onError " + error.getErrorMessage());
                }

                @Override
                public void onAdClicked(Ad ad) {
                    StatsHelper.logStats("BannerAdView", "fb onAdClicked");
                    // Clicks are forwarded only for this source. The banner's own onAdClicked does
                    // nothing.
                    if (bannerView.listener != null) {
                        bannerView.listener.onAdClicked(bannerView);
                    }
                    StatsHelper.uploadAdClick(bannerView.context, placementId,
                            "2", "3");
                }
            });
            StatsHelper.logStats("BannerAdView", "loading fb banner......");
            fbBannerAd.loadAd();

        }
    }

    @Override
    public String sdkName() {
        return "fb_sdk";
    }

}
