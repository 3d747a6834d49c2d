package com.jalnotia.ads;

import com.jalnotia.net.StatsHelper;
import com.batmobi.BatAdBuild;
import com.batmobi.BatAdType;
import com.batmobi.BatmobiLib;

/**
 * banner蝙蝠广告
 *
 */

class BannerBatSdk implements IThirdPartySDK {

    private BannerAdView bannerView;

    BannerBatSdk(BannerAdView banner) {
        bannerView = banner;
    }

    @Override
    public void load(String placementId) {
        // 320x50 unless the banner uses STYLE_300_250.
        int adType = BatAdType.Banner.BANNER_320X50.getType();
        if (bannerView.style == BannerAdView.STYLE_300_250) {
            adType = BatAdType.Banner.MEDIUM_300X250.getType();
        }

        // The request uses the view's own placementId. The placementId argument passed to load is
        // not read here.
        BatAdBuild.Builder builder = new BatAdBuild.Builder(bannerView.context,
                bannerView.placementId, adType,
                new BatBannerListener(bannerView));
        StatsHelper.logStats("BannerAdView", "loading bat banner......");
        BatmobiLib.load(builder.build());
    }

    @Override
    public String sdkName() {
        return "bat_sdk";
    }
}
