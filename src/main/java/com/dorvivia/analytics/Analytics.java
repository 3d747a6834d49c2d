package com.dorvivia.analytics;

import android.content.Context;
import android.util.Log;

import com.pelrarel.statistic.ClickType;
import com.pelrarel.statistic.StatisticManager;

/**
 * Records the launcher's usage events: each one goes to the log under the tag "Analytics" and, as a click record
 * named "category:action", to the app's statistics (com.pelrarel.statistic).
 */
public final class Analytics {
    private Analytics() {
    }

    public static void logEvent(Context context, String category, String action) {
        String event = category + (action == null ? "" : ":" + action);
        Log.i("Analytics", event);
        StatisticManager.uploadEvent(context, ClickType.CLICK, event);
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
