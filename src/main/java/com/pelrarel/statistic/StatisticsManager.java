/*
 * Passes uploadEvent straight to StatisticManager.uploadEvent, which sends a click record with the
 * given type and the event as its clickId.
 */
package com.pelrarel.statistic;

import android.content.Context;

/** Another name of StatisticManager's event upload. */
public final class StatisticsManager {

    private static final StatisticsManager instance = new StatisticsManager();

    public static StatisticsManager getInstance() {
        return instance;
    }

    public static void uploadEvent(Context context, ClickType type, String event) {
        StatisticManager.uploadEvent(context, type, event);
    }
}
