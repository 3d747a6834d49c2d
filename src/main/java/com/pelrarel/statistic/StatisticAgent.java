/*
 * Passes logEvent straight to StatisticManager.uploadEvent. The shared instance holds no state.
 */
package com.pelrarel.statistic;

import android.content.Context;

/** Another name of StatisticManager's event upload. */
public final class StatisticAgent {

    private static final StatisticAgent instance = new StatisticAgent();

    public static StatisticAgent getInstance() {
        return instance;
    }

    public static void logEvent(Context context, ClickType type, String event) {
        StatisticManager.uploadEvent(context, type, event);
    }
}
