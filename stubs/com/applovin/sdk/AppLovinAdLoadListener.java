/* Stand-in for the AppLovin SDK (not the real SDK); the ad service is not rebuilt: loads answer on the main thread with ads made from the SDK key, or "no fill" (204) when the system property "standin.nofill" lists the key (or is "*"). */
package com.applovin.sdk;

/** Load listener: failed with an error code, or the ad received. */
public interface AppLovinAdLoadListener {
    void failedToReceiveAd(int errorCode);

    void adReceived(AppLovinAd ad);
}
