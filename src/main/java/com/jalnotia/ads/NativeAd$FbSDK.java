package com.jalnotia.ads;

import com.jalnotia.util.AppUtils;
import com.jalnotia.net.StatsHelper;
import com.facebook.ads.NativeAdBase;

class NativeAd$FbSDK implements IThirdPartySDK {
    private NativeAd nativeAd;

    NativeAd$FbSDK(NativeAd nativeAds) {
        this.nativeAd = nativeAds;
    }

    @Override
    public String sdkName() {
        return NativeAd.AD_SOURCE_FB;
    }

    @Override
    public void load(String placementId) {
        // Without the Facebook app installed, no request is made. The failure, marked with code
        // -1, goes through onSDKFailed so the next source can be tried.
        if (AppUtils.isFacebookAppInstalled(this.nativeAd.context)) {
            StatsHelper.logStats("NativeAd", "facebook app exist");
            long startTime = System.currentTimeMillis();
            // fbAd is replaced before loading so the load listener and accessors read the new
            // object.
            this.nativeAd.fbAd = new NativeAdBase(this.nativeAd.context, placementId);
            this.nativeAd.fbAd.setAdListener(new NativeAd$FbLoadListener(this.nativeAd, startTime, placementId));
            StatsHelper.logStats("NativeAd", "load fb start...");
            this.nativeAd.fbAd.loadAd();
            return;
        }
        StatsHelper.logStats("NativeAd", "facebook app not exist: ");
        this.nativeAd.onSDKFailed(this.nativeAd.errorMessage.append("fb errorMsg:").append(-1).append("-").append("facebook app not exist").toString());
    }
}
