/* Stand-in for the AppLovin SDK (obfuscated names as called); the ad service is not rebuilt: banner and interstitial ads load as empty placeholders, natives have no fill (204). */
package com.applovin.adview;

import android.content.Context;

import com.applovin.b.q;

public final class AppLovinInterstitialAd {
    public static c a(q sdk, Context context) {
        return new c();
    }
}
