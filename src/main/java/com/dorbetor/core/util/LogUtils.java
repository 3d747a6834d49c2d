/*
 * Writes debug-level messages to the Android log under a tag.
 */
package com.dorbetor.core.util;

import android.util.Log;

public final class LogUtils {

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}
