/* Stand-in for the AppLovin SDK (not the real SDK); the ad service is not rebuilt (see AppLovinSdk). */
package com.applovin.sdk;

/** Load listener: failed with an error code, or the ad received. */
public interface AppLovinAdLoadListener {
    void failedToReceiveAd(int errorCode);

    void adReceived(AppLovinAd ad);
}
