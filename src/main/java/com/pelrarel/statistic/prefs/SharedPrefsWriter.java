/*
 * Stores strings and longs in the private preferences file "pelrarel_statistic", which prefs also
 * opens for SharedPrefsReader; every put commits synchronously, and getString returns null for an
 * unset key.
 */
package com.pelrarel.statistic.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/** The statistics settings (app key, channel, A/B value, launch-report time). */
public final class SharedPrefsWriter {

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("pelrarel_statistic", Context.MODE_PRIVATE);
    }

    public static void putLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).commit();
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).commit();
    }

    public static String getString(Context context, String key) {
        return prefs(context).getString(key, null);
    }
}
