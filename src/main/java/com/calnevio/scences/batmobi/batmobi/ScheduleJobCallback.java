package com.calnevio.scences.batmobi.batmobi;

import com.calnevio.scences.component.AppContext;
import com.calnevio.scences.component.service.ScheduledTask;

final class ScheduleJobCallback implements ScheduledTask {
    ScheduleJobCallback() {
    }

    @Override
    public final long getInterval() {
        return 1800000;
    }

    @Override
    public final void execute() {
        if (!ExitSceneScheduler.isScheduled()) {
            ExitSceneScheduler.start();
        }
    }

    @Override
    public final boolean isReady() {
        AppContext.getInstance();
        return !ExitSceneManager.getInstance().isAdNotReady() || ExitSceneManager.getInstance().canLoadAd();
    }
}
