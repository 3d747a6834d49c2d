/* Stand-in for the AppLovin SDK (not the real SDK); the ad service is not rebuilt: loads answer on the main thread with ads made from the SDK key, or "no fill" (204) when the system property "standin.nofill" lists the key (or is "*"). */
package com.applovin.adview;

import android.content.Context;

import com.applovin.sdk.AppLovinSdk;

public final class AppLovinInterstitialAd {
    public static AppLovinInterstitialAdDialog create(AppLovinSdk sdk, Context context) {
        return new AppLovinInterstitialAdDialog(context);
    }
}
