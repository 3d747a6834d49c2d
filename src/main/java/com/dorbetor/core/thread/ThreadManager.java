/*
 * Runs work on one lazily created cached thread pool shared by every caller, or posts it to the
 * main thread's looper.
 */
package com.dorbetor.core.thread;

import android.os.Handler;
import android.os.Looper;

import com.dorbetor.core.task.BaseTask;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ThreadManager {

    private static ExecutorService executor;

    /**
     * Synchronized so that concurrent first calls create only one pool.
     */
    public static synchronized void init() {
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
    }

    public static void runInBackground(Runnable runnable) {
        init();
        executor.execute(runnable);
    }

    public static void execute(BaseTask task) {
        runInBackground(task);
    }

    public static void runOnMainThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
