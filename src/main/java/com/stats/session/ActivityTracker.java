package com.stats.session;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Session statistics: the time each screen was in front, added up in the prefs "session_stats" by class. The app
 * tells it before it ends its own process, so the screen in front then is counted too.
 */
public final class ActivityTracker {
    private static long sResumed;
    private static String sResumedName;

    private ActivityTracker() {
    }

    public static void onResume(Activity activity) {
        sResumed = System.currentTimeMillis();
        sResumedName = activity.getClass().getName();
    }

    public static void onPause(Activity activity) {
        onKillProcess(activity);
    }

    public static void onKillProcess(Context context) {
        if (sResumed > 0) {
            SharedPreferences p = context.getSharedPreferences("session_stats", Context.MODE_PRIVATE);
            p.edit().putLong(sResumedName, p.getLong(sResumedName, 0) + System.currentTimeMillis() - sResumed).apply();
            sResumed = 0;
        }
    }
}
