package com.charging.util;

import android.content.Context;

import com.dorvivia.analytics.Analytics;

/** The charging module's usage events, passed on to the app's Analytics. */
public final class EventLogger {
    private EventLogger() {
    }

    public static void logEvent(Context context, String category, String action) {
        Analytics.logEvent(context, category, action);
    }
}
