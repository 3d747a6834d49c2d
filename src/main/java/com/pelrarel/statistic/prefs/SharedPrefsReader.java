/*
 * Reads longs from SharedPrefsWriter's private preferences file, returning 0 for a key never
 * written; getInstance builds a new reader on every call.
 */
package com.pelrarel.statistic.prefs;

import android.content.Context;

public final class SharedPrefsReader {

    private final Context context;

    private SharedPrefsReader(Context context) {
        this.context = context;
    }

    public static SharedPrefsReader getInstance(Context context) {
        return new SharedPrefsReader(context);
    }

    public long getLong(String key) {
        return SharedPrefsWriter.prefs(context).getLong(key, 0);
    }
}
