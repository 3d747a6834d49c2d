/* Stand-in for the AppLovin SDK (not the real SDK); the ad service is not rebuilt: loads answer on the main thread with ads made from the SDK key, or "no fill" (204) when the system property "standin.nofill" lists the key (or is "*"). */
package com.applovin.nativeAds;

import java.util.List;

/** Native load listener: the loaded list, or failed with an error code. */
public interface AppLovinNativeAdLoadListener {
    void onNativeAdsLoaded(List ads);

    void onNativeAdsFailedToLoad(int errorCode);
}
