package com.tracking.core;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the tracking SDK's activity tracker (not served anywhere). The app tells it before it ends its
 * own process; the stand-in only logs that.
 */
public final class ActivityTracker {
    private ActivityTracker() {
    }

    public static void onKillProcess(Context context) {
        Log.i("ActivityTracker", "process ends: " + context.getPackageName());
    }
}
