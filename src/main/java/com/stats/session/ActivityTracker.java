package com.stats.session;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

/** Session statistics: the time each screen was in front, added up in the prefs "session_stats" by class. */
public final class ActivityTracker {
    private static long sResumed;

    private ActivityTracker() {
    }

    public static void onResume(Activity activity) {
        sResumed = System.currentTimeMillis();
    }

    public static void onPause(Activity activity) {
        if (sResumed > 0) {
            SharedPreferences p = activity.getSharedPreferences("session_stats", Context.MODE_PRIVATE);
            String key = activity.getClass().getName();
            p.edit().putLong(key, p.getLong(key, 0) + System.currentTimeMillis() - sResumed).apply();
            sResumed = 0;
        }
    }
}
