/* Stand-in for the AppsFlyer SDK's tracker; the attribution service is not rebuilt:
 * it keeps the key, listener and device id it is given and marks itself started. */
package com.appsflyer;

import android.app.Application;
import android.content.Context;

public final class AppsFlyerLib {
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();
    String devKey;
    AppsFlyerConversionListener listener;
    String androidId;
    boolean started;

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    /** The SDK version; the stand-in's own. */
    public static String getSdkVersion() {
        return "stand-in";
    }

    public void init(String devKey, AppsFlyerConversionListener listener, Context context) {
        this.devKey = devKey;
        this.listener = listener;
    }

    public void setAndroidIdData(String androidId) {
        this.androidId = androidId;
    }

    public void startTracking(Application application) {
        started = devKey != null;
    }
}
