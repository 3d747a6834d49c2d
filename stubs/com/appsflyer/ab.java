/* Stand-in for the AppsFlyer SDK's tracker (obfuscated names as called); the attribution service is not rebuilt:
 * it keeps the key, listener and device id it is given and marks itself started. */
package com.appsflyer;

import android.app.Application;
import android.content.Context;

public final class ab {
    private static final ab INSTANCE = new ab();
    String devKey;
    z listener;
    String androidId;
    boolean started;

    public static ab c() {
        return INSTANCE;
    }

    /** The SDK version; the stand-in's own. */
    public static String d() {
        return "stand-in";
    }

    public void a(String devKey, z listener, Context context) {
        this.devKey = devKey;
        this.listener = listener;
    }

    public void a(String androidId) {
        this.androidId = androidId;
    }

    public void a(Application application) {
        started = devKey != null;
    }
}
