package com.jalnotia.ads;

import com.jalnotia.util.AppUtils;
import com.jalnotia.net.StatsHelper;
import com.facebook.ads.NativeAdBase;

import java.util.EnumSet;

class NativeAdsManager$FbSDK implements IThirdPartySDK {
    private NativeAdsManager manager;

    NativeAdsManager$FbSDK(NativeAdsManager manager) {
        this.manager = manager;
    }

    @Override
    public String sdkName() {
        return NativeAd.AD_SOURCE_FB;
    }

    @Override
    public void load(String placementId) {
        // Without the Facebook app installed, fails at once with code -1 so the next configured
        // source can be tried.
        if (AppUtils.isFacebookAppInstalled(this.manager.context)) {
            StatsHelper.logStats("AdsManager", "facebook app exist");
            long startTime = System.currentTimeMillis();
            com.facebook.ads.NativeAdsManager fbAdsManager = new com.facebook.ads.NativeAdsManager(this.manager.context, placementId, this.manager.adsNum);
            // The listener gets this same object so onSDKSuccess can keep it for nextNativeAd.
            fbAdsManager.setListener(new NativeAdsManager$FbLoadListener(this.manager, placementId, startTime, fbAdsManager));
            fbAdsManager.loadAds(EnumSet.of(NativeAdBase.MediaCacheFlag.NONE));
            return;
        }
        StatsHelper.logStats("AdsManager", "facebook app not exist: ");
        this.manager.onSDKFailed(this.manager.errorMessage.append("fb errorMsg:").append(-1).append("-").append("facebook app not exist").toString());
    }
}
