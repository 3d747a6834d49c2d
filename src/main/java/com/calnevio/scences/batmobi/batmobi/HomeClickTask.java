package com.calnevio.scences.batmobi.batmobi;

import com.calnevio.scences.batmobi.batmobi.stats.StatsReporter;
import com.calnevio.scences.component.AppContext;
import com.pelrarel.statistic.ClickType;
import com.pelrarel.statistic.StatisticsManager;

final class HomeClickTask implements Runnable {
    final ExitSceneScheduler scheduler;

    HomeClickTask(ExitSceneScheduler exitSceneScheduler) {
        this.scheduler = exitSceneScheduler;
    }

    @Override
    public final void run() {
        StatisticsManager.getInstance();
        StatisticsManager.uploadEvent(AppContext.getInstance().getAppContext(), ClickType.CLICK, "AppExtEvent");
        StatsReporter.incrementHomeClickNum();
    }
}
