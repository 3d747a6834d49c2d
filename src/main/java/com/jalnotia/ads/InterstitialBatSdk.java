package com.jalnotia.ads;

import com.jalnotia.net.StatsHelper;
import com.batmobi.BatAdBuild;
import com.batmobi.BatAdType;
import com.batmobi.BatmobiLib;

class InterstitialBatSdk implements IThirdPartySDK {

    private InterstitialAd ad;

    InterstitialBatSdk(InterstitialAd ad) {
        this.ad = ad;
    }

    @Override
    public void load(final String placementId) {
        // The interstitial always uses one fixed ad type.
        int adType = BatAdType.INTERSTITIAL_320X480.getType();
        // The request uses the ad's own placementId. The placementId argument passed to load is
        // not read here.
        BatAdBuild.Builder builder = new BatAdBuild.Builder(ad.context,
                ad.placementId, adType,
                new InterstitialBatListener(ad));
        StatsHelper.logStats("InterstitialAd", "loading bat interstitial......");
        BatmobiLib.load(builder.build());

    }

    @Override
    public String sdkName() {
        return "bat_sdk";
    }
}
