/*
 * Reads and writes two private prefs files: pref_strategy_common through put and sync, and
 * pref_strategy_req_data through putRequestData.
 */
package com.dorbetor.core.util;

import android.content.Context;
import android.content.SharedPreferences;

public final class PrefUtils {

    private static final String COMMON = "pref_strategy_common";
    private static final String REQ_DATA = "pref_strategy_req_data";

    public static SharedPreferences getPrefs(String name, Context context) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** Writes a String, Long, Integer or Boolean value into the common strategy prefs. */
    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = getPrefs(COMMON, context).edit();
        if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            // Other types are stored as their String.valueOf text, so 3.5f becomes "3.5"; a null
            // value removes the key.
            editor.putString(key, value == null ? null : String.valueOf(value));
        }
        editor.apply();
    }

    /**
     * Request data sits in its own file, apart from the common keys.
     */
    public static void putRequestData(Context context, String key, String data) {
        getPrefs(REQ_DATA, context).edit().putString(key, data).apply();
    }

    /** Writes the common prefs to disk now. */
    public static void sync(Context context) {
        // commit blocks the caller until the write finishes, unlike apply.
        getPrefs(COMMON, context).edit().commit();
    }
}
