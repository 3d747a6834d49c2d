package com.dorvivia.analytics;

import android.content.Context;
import android.util.Log;

/**
 * Records the launcher's usage events. The statistics SDK (com.pelrarel.statistic) is not part of this build yet,
 * so each event is written to the log under the tag "Analytics".
 */
public final class Analytics {
    private Analytics() {
    }

    public static void logEvent(Context context, String category, String action) {
        Log.i("Analytics", category + (action == null ? "" : ":" + action));
    }

    public static void logEvent(Context context, String event) {
        logEvent(context, event, null);
    }

    public static void sendEvent(Context context, String category, String action) {
        logEvent(context, category, action);
    }

    public static void onEvent(Context context, String category, String action) {
        logEvent(context, category, action);
    }

    public static void track(Context context, String category, String action) {
        logEvent(context, category, action);
    }
}
