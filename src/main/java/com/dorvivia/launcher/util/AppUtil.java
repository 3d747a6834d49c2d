package com.dorvivia.launcher.util;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * App-level helpers of the launcher.
 */
public final class AppUtil {
    /** Set only by a completed purchase; there is no billing service here, so it stays unpaid. */
    static boolean sIsPrimeUser;

    private AppUtil() {
    }

    public static boolean getIsPrimeUser() {
        return sIsPrimeUser;
    }

    /** Whether the user bought the ad-free version. */
    public static boolean isPrimeUser(Context context) {
        return getIsPrimeUser();
    }

    // services-themes: toolbar data switch, themes tab
    /**
     * Switches mobile data through the platform's (hidden) TelephonyManager.setDataEnabled, then tells
     * the toolbar the new state with con.kk.launcher.ACTION_MOBILE_STATE. A refused switch is only logged.
     */
    public static void setMobileConnected(Context context, boolean enabled) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            TelephonyManager.class.getMethod("setDataEnabled", boolean.class).invoke(tm, enabled);
        } catch (Exception e) {
            e.printStackTrace();
        }
        context.sendBroadcast(new Intent("con.kk.launcher.ACTION_MOBILE_STATE")
                .setPackage(context.getPackageName()).putExtra("mobile_state", enabled));
    }

    public static boolean isWifiConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return info != null && info.isConnected();
    }

    public static void setWallpaperByResId(Context context, Resources res, int resId) {
        try {
            WallpaperManager.getInstance(context).setStream(res.openRawResource(resId));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
