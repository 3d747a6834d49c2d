/* Stand-in for the AppLovin SDK (not the real SDK); the ad service is not rebuilt: loads answer on the main thread with ads made from the SDK key, or "no fill" (204) when the system property "standin.nofill" lists the key (or is "*"). */
package com.applovin.sdk;

/** Ad size: a banner or an interstitial. */
public final class AppLovinAdSize {
    public static final AppLovinAdSize BANNER = new AppLovinAdSize();
    public static final AppLovinAdSize INTERSTITIAL = new AppLovinAdSize();
}
