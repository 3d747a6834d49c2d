/*
 * Small device and app lookups: version code, MD5 text hash, connectivity, locale and the Android
 * ID.
 */
package com.dorbetor.core.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import java.util.Locale;

public final class CommonUtils {

    public static int getVersionCode(Context context) {
        try {
            // Any failure of the package lookup yields 0.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    public static String hash(String text) {
        // Same as DigestUtils.digest: 32 lower-case hex digits, or an empty string if hashing
        // fails.
        return DigestUtils.digest(text);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No connectivity service and no active network both count as offline.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** The country of the current locale, e.g. "US". */
    public static String getCountry(Context context) {
        return context.getResources().getConfiguration().locale.getCountry();
    }

    public static String getLanguage(Context context) {
        // The locale's language code, e.g. "en".
        return context.getResources().getConfiguration().locale.getLanguage();
    }

    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A null Android ID is returned as an empty string.
        return id == null ? "" : id;
    }
}
