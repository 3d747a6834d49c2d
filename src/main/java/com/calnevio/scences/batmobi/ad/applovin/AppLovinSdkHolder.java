/*
 * Holds one process-wide AppLovin SDK instance, which the ad classes' load methods create on
 * demand when getSdk returns null.
 */
package com.calnevio.scences.batmobi.ad.applovin;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.calnevio.scences.batmobi.batmobi.BatMobi;
import com.calnevio.scences.component.AppContext;

/**
 * applovin  sdkkey 初始化
 */
public final class AppLovinSdkHolder {
    private static com.applovin.sdk.AppLovinSdk sdk;

    public static com.applovin.sdk.AppLovinSdk getSdk() {
        return sdk;
    }

    public static void initSdk(@NonNull final String sdkKey) {
        // An empty key leaves sdk unchanged, so getSdk can still return null and callers must
        // check it.
        if (TextUtils.isEmpty(sdkKey)) {
            return;
        }
        boolean testMode = BatMobi.isTestMode();
        com.applovin.sdk.AppLovinSdkSettings settings = new com.applovin.sdk.AppLovinSdkSettings();
        // Verbose SDK logging follows the test-mode flag.
        settings.setVerboseLogging(testMode);
        sdk = com.applovin.sdk.AppLovinSdk.getInstance(sdkKey, settings, AppContext.getInstance().getAppContext());
        sdk.initializeSdk();
    }
    private static String className = AppLovinSdkHolder.class.getName();
}
