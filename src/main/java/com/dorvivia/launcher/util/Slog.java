package com.dorvivia.launcher.util;

import android.util.Log;

/**
 * Debug logging of the launcher.
 */
public final class Slog {
    private Slog() {
    }

    public static void logdebug(String tag, String msg) {
        Log.d(tag, msg);
    }
}
