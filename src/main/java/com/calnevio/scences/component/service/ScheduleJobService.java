/*
 * Keeps a static list of tasks and, at the same index, the time each last ran. Once the service
 * starts, it reposts itself on the main looper every CHECK_INTERVAL. On each tick it runs the
 * tasks whose interval has passed and that report ready. A task's clock starts when it is added,
 * so its first run comes at least one interval later.
 */
package com.calnevio.scences.component.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs the added tasks while the service lives: each one, when ready, once per its interval (checked
 * every minute).
 */
public final class ScheduleJobService extends Service implements Runnable {
    static final long CHECK_INTERVAL = 60 * 1000L;
    private static final List<ScheduledTask> tasks = new ArrayList<>();
    private static final List<Long> lastRuns = new ArrayList<>();
    /**
     * Set before startService and cleared only in onDestroy, so further startServiceOnce calls do
     * nothing until then.
     */
    private static boolean started;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static void startServiceOnce(Context context) {
        if (!started && context != null) {
            started = true;
            context.startService(new Intent(context, ScheduleJobService.class));
        }
    }

    public static synchronized void addTask(ScheduledTask task) {
        if (!tasks.contains(task)) {
            tasks.add(task);
            // The two lists grow together and are never shrunk, so index i in lastRuns always
            // belongs to task i.
            lastRuns.add(System.currentTimeMillis());
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Removing first keeps repeated start commands from stacking several check loops.
        handler.removeCallbacks(this);
        handler.postDelayed(this, CHECK_INTERVAL);
        return START_STICKY;
    }

    @Override
    public void run() {
        synchronized (ScheduleJobService.class) {
            long now = System.currentTimeMillis();
            for (int i = 0; i < tasks.size(); i++) {
                ScheduledTask task = tasks.get(i);
                // Checked once a minute, so a task with a 3,600,000 ms interval runs up to 60,000
                // ms late. A task that is due but not ready stays due and runs on the first tick
                // where it is ready.
                if (now - lastRuns.get(i) >= task.getInterval() && task.isReady()) {
                    // The last run is set to now, not to the old value plus the interval, so
                    // lateness carries over into the next period.
                    lastRuns.set(i, now);
                    task.execute();
                }
            }
        }
        handler.postDelayed(this, CHECK_INTERVAL);
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(this);
        started = false;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
