/*
 * Schedules, delays and cancels Runnables on the main looper through one shared Handler, so work
 * posted from any thread runs on the UI thread.
 */
package com.calnevio.scences.batmobi.thread;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicLong;

public final class UiThread {

    public static final ThreadMarker instance = new DefaultThreadMarker();
    static final AtomicLong nextId = new AtomicLong(0);

    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void post(Runnable runnable) {
        mainHandler.post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delay) {
        mainHandler.postDelayed(runnable, delay);
    }

    /**
     * Removes only pending posts of this exact Runnable instance; work already running is
     * unaffected.
     */
    public static void cancel(Runnable runnable) {
        mainHandler.removeCallbacks(runnable);
    }

}
