package com.calnevio.scences.component.service;

/**
 * A task that ScheduleJobService runs every interval when it is ready.
 */
public interface ScheduledTask {
    long getInterval();

    void execute();

    boolean isReady();
}
