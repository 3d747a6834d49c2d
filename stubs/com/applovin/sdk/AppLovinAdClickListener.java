/* Stand-in for the AppLovin SDK (not the real SDK); the ad service is not rebuilt (see AppLovinSdk). */
package com.applovin.sdk;

/** Click listener. */
public interface AppLovinAdClickListener {
    void adClicked(AppLovinAd ad);
}
