/*
 * Subclasses implement doInBackground. executeOn submits one Runnable to the given executor; it
 * computes the result there and posts onPostExecute to the main looper, so the callback runs on
 * the main thread after the work.
 */
package com.calnevio.scences.wifi.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Runs doInBackground() on an executor and hands its result to onPostExecute() on the main thread.
 */
public abstract class BackgroundTask {
    /**
     * A cached pool starts threads on demand and reuses idle ones.
     */
    public static final Executor THREAD_POOL_EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public final void executeOn(Executor executor, Object... params) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // If this throws, the Runnable ends and onPostExecute is never posted.
                final Object result = doInBackground();
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        onPostExecute(result);
                    }
                });
            }
        });
    }

    protected abstract Object doInBackground();

    protected void onPostExecute(Object result) {
    }
}
