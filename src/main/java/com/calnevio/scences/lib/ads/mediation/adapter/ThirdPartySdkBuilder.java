package com.calnevio.scences.lib.ads.mediation.adapter;

import com.jalnotia.ads.Ad;
import com.jalnotia.ads.IThirdPartySDK;
import com.jalnotia.ads.ThirdPartySDKListener;

/**
 * Hands the adapters to a mediated ad: each reports its load result to the ad (the waterfall) and
 * its clicks, impressions, closes and requests to the loader's listener.
 */
public final class ThirdPartySdkBuilder {
    private MediationAdapter[] sdks = new MediationAdapter[0];

    public ThirdPartySdkBuilder withSdks(MediationAdapter[] sdks, ThirdPartySDKListener sdkListener,
                                         AdLoadListener loadListener, Ad ad) {
        for (MediationAdapter sdk : sdks) {
            sdk.sdkListener = sdkListener;
            sdk.loadListener = loadListener;
            sdk.ad = ad;
        }
        this.sdks = sdks;
        return this;
    }

    public IThirdPartySDK[] build() {
        return sdks;
    }
}
