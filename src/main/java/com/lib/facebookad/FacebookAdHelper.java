package com.lib.facebookad;

import android.content.Context;

/**
 * Sets up the charging popup's Facebook placement, as the version config asks.
 */
public final class FacebookAdHelper {
    private static Context sContext;
    private static String sChargingPid;

    private FacebookAdHelper() {
    }

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static void setChargingPid(String pid) {
        sChargingPid = pid;
    }
}
