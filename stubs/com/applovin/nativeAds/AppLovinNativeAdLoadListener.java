/* Stand-in for the AppLovin SDK (not the real SDK); the ad service is not rebuilt (see AppLovinSdk). */
package com.applovin.nativeAds;

import java.util.List;

/** Native load listener: the loaded list, or failed with an error code. */
public interface AppLovinNativeAdLoadListener {
    void onNativeAdsLoaded(List ads);

    void onNativeAdsFailedToLoad(int errorCode);
}
