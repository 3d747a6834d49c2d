package com.calnevio.scences.batmobi.ad.applovin;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.calnevio.scences.batmobi.batmobi.BatMobi;
import com.calnevio.scences.component.AppContext;

/**
 * applovin  sdkkey 初始化
 */
public final class AppLovinSdkHolder {
    /**
     * One SDK is shared by all formats. It stays null until initSdk gets a non-empty key, and each
     * later successful initSdk call replaces it.
     */
    private static com.applovin.b.q sdk;

    public static com.applovin.b.q getSdk() {
        return sdk;
    }

    public static void initSdk(@NonNull final String sdkKey) {
        if (TextUtils.isEmpty(sdkKey)) {
            return;
        }
        // Test mode is read only here, so a later change applies only after initSdk runs again.
        boolean testMode = BatMobi.isTestMode();
        com.applovin.b.r settings = new com.applovin.b.r();
        settings.a(testMode);
        sdk = com.applovin.b.q.a(sdkKey, settings, AppContext.getInstance().getAppContext());
        sdk.f();
    }
    private static String className = AppLovinSdkHolder.class.getName();
}
