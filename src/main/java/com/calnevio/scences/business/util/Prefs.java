/*
 * Reads and writes single values in one private preferences file. The default's runtime type picks
 * the typed getter and the value's type picks the typed putter; every write or removal builds its
 * own editor and hands it to the AsyncRunner worker, which commits them one by one in posting
 * order.
 */
package com.calnevio.scences.business.util;

import android.content.Context;
import android.content.SharedPreferences;

public final class Prefs {

    private static final String PREF_FILE_DATA = "pref_business_lib_data";

    private static Object readPref(final Context context, final String key,
                                   final Object defaultValue, final String pref) {
        Object ret = null;
        try {
            final SharedPreferences sp = context.getSharedPreferences(pref,
                    Context.MODE_PRIVATE);
            // A null default, or one of another type, matches no branch and returns null; a stored
            // value of a different type makes the getter throw, which is caught and also returns
            // null.
            if (defaultValue instanceof String) {
                ret = sp.getString(key, (String) defaultValue);
            } else if (defaultValue instanceof Integer) {
                ret = sp.getInt(key, (Integer) defaultValue);
            } else if (defaultValue instanceof Boolean) {
                ret = sp.getBoolean(key, (Boolean) defaultValue);
            } else if (defaultValue instanceof Float) {
                ret = sp.getFloat(key, (Float) defaultValue);
            } else if (defaultValue instanceof Long) {
                ret = sp.getLong(key, (Long) defaultValue);
            }
        } catch (final Exception e) {
            e.getStackTrace();
        }
        return ret;
    }

    public static void removePref(final Context context, final String key) {

        try {
            final SharedPreferences.Editor editor = context
                    .getSharedPreferences(PREF_FILE_DATA, Context.MODE_PRIVATE)
                    .edit();

            editor.remove(key);
            EditorCommitter.commitAsync(editor);
        } catch (final Exception e) {
            if (DebugLog.enabled) {
                e.printStackTrace();
            }
        }
    }

    public static void writePref(final Context context, final String key,
                                 final Object value) {

        try {
            final SharedPreferences.Editor editor = context
                    .getSharedPreferences(PREF_FILE_DATA, Context.MODE_PRIVATE)
                    .edit();

            if (value instanceof String) {
                editor.putString(key, (String) value);
            } else if (value instanceof Integer) {
                editor.putInt(key, (Integer) value);
            } else if (value instanceof Boolean) {
                editor.putBoolean(key, (Boolean) value);
            } else if (value instanceof Float) {
                editor.putFloat(key, (Float) value);
            } else if (value instanceof Long) {
                editor.putLong(key, (Long) value);
            } else {
                // Any other non-null object is stored as its toString text; a null value throws
                // here, the exception is caught, and nothing is written.
                editor.putString(key, value.toString());
            }
            // Returns before the commit runs, so a read straight after can still return the
            // previous value.
            EditorCommitter.commitAsync(editor);
        } catch (final Exception e) {
            if (DebugLog.enabled) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads the same file that writePref and removePref change.
     */
    public static Object getPref(final Context context, final String key,
                                final Object defaultValue) {
        return readPref(context, key, defaultValue, PREF_FILE_DATA);
    }
}
