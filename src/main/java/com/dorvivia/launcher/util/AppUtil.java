package com.dorvivia.launcher.util;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.util.Log;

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

    // The launcher's own actions as intents
    /** The intent of the launcher's own action named host, kept by shortcuts and gestures. */
    public static android.content.Intent getIntentURI(String packageName, String host) {
        android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_VIEW,
                android.net.Uri.parse(com.dorvivia.launcher.Launcher.URI_SCHEMA + "://" + host));
        intent.setPackage(packageName);
        return intent;
    }

    // The purchase state's setter. Only a completed purchase may call it; its one caller in the code,
    // the test switch LauncherSetting$67, is on no settings screen (there is no billing service here).
    public static void setAdPrime(Context context, boolean prime) {
        sIsPrimeUser = prime;
    }

    // Store page, version and feedback mail
    /** Opens the app's page in the store app, or in the browser when there is none. */
    public static void gotoGooglePlay(Context context, String pkg) {
        Intent market = new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + pkg)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (market.resolveActivity(context.getPackageManager()) == null) {
            market.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + pkg));
        }
        try {
            context.startActivity(market);
        } catch (ActivityNotFoundException e) {
            Log.w("AppUtil", "no store app for " + pkg);
        }
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static void startSendToEmailIntent(Context context, String to, String subject, String body) {
        Intent mail = new Intent(Intent.ACTION_SENDTO,
                Uri.parse("mailto:" + to)).putExtra(Intent.EXTRA_SUBJECT, subject)
                .putExtra(Intent.EXTRA_TEXT, body).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(mail);
        } catch (ActivityNotFoundException e) {
            Log.w("AppUtil", "no mail app");
        }
    }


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

    // Component lists, game apps, live wallpaper
    /** The components of a list of flattened names separated by ';'. */
    public static java.util.ArrayList<android.content.ComponentName> getComponentNameList(String flattened) {
        java.util.ArrayList<android.content.ComponentName> list = new java.util.ArrayList<>();
        for (String s : flattened == null ? new String[0] : flattened.split(";")) {
            android.content.ComponentName cn = android.content.ComponentName.unflattenFromString(s);
            if (cn != null) {
                list.add(cn);
            }
        }
        return list;
    }

    /** The package names of the shortcuts, each followed by ';'. */
    public static String getPackageNameValueForList(java.util.List<com.dorvivia.launcher.ShortcutInfo> list) {
        StringBuilder sb = new StringBuilder();
        for (com.dorvivia.launcher.ShortcutInfo info : list) {
            sb.append(info.getPackageName()).append(';');
        }
        return sb.toString();
    }

    /** Whether the app declares itself a game. */
    public static boolean isGamePackage(Context context, android.content.ComponentName cn) {
        try {
            android.content.pm.ApplicationInfo ai = context.getPackageManager().getApplicationInfo(cn.getPackageName(), 0);
            return ai.category == android.content.pm.ApplicationInfo.CATEGORY_GAME
                    || (ai.flags & android.content.pm.ApplicationInfo.FLAG_IS_GAME) != 0;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Opens the system's live wallpaper preview of the service. */
    public static void startLiveWallpaper(Context context, Class<?> service) {
        android.content.Intent intent = new android.content.Intent(android.app.WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER)
                .putExtra(android.app.WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                        new android.content.ComponentName(context, service));
        try {
            context.startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            context.startActivity(new android.content.Intent(android.app.WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER));
        }
    }

    /** Keeps what the app lock opens once it is passed. */
    public static void openPackageWithAppLock(Context context, String target) {
        android.preference.PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("app_lock_open_target", target).apply();
    }
}
