/*
 * Handler that logs an app_open click event and reports an app open when the delayed message from
 * ActivityCallbacks arrives. It does so only if the activity is still alive and BatMobi has an
 * application.
 */
package com.calnevio.scences.component.lifecycle;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.calnevio.scences.batmobi.batmobi.BatMobi;
import com.calnevio.scences.batmobi.batmobi.stats.StatsReporter;
import com.pelrarel.statistic.ClickType;
import com.pelrarel.statistic.StatisticAgent;

import java.lang.ref.WeakReference;

final class LaunchHandler extends Handler {

    /**
     * Held weakly so the pending message does not keep the launch activity in memory.
     */
    private final WeakReference<Activity> activityRef;

    public LaunchHandler(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }


    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        if (activityRef != null && activityRef.get() != null && BatMobi.getApplication() != null) {
            StatisticAgent.getInstance();
            StatisticAgent.logEvent(activityRef.get(), ClickType.CLICK, "app_open");
            StatsReporter.reportAppOpen();

        }

    }
}
