/*
 * Runs tasks on one lazily started background HandlerThread and posts tasks to the main thread.
 * post calls init itself, so callers need not initialize first, and repeat init calls do nothing;
 * postToMainThread creates its main-looper Handler on demand and works without init.
 */
package com.calnevio.scences.business.async;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.MessageQueue;

import com.calnevio.scences.business.util.CpuUtils;

public final class AsyncRunner {

	private static int threadCount = 1;

    private static MessageQueue mainQueue;

    private static HandlerThread workerThread;

    private static Handler workerHandler;

    private static Handler mainHandler;


    private static AsyncWorker worker;

    private static boolean initialized = false;


    public static void init() {
        if (!initialized) {
            // Clamped to one less than the processor count, between 1 and 6: eight cores give 7
            // and then 6, a single core gives 0 and then 1.
            threadCount = CpuUtils.getCpuCount() - 1;
            if (threadCount <= 0) {
                threadCount = 1;
            }

            if (threadCount > 6) {
                threadCount = 6;
            }

            // create worker

            worker = new AsyncWorker();


            // single thread
            workerThread = new HandlerThread("gamehall-single-async-thread");
            workerThread.start();
            workerHandler = new Handler(workerThread.getLooper());
            mainHandler = new Handler(Looper.getMainLooper());
            mainQueue = Looper.myQueue();
            initialized = true;
        }
    }

    public static void post(Runnable command) {
        init();
        workerHandler.post(command);
    }

    public static void postToMainThread(Runnable command) {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(command);
    }


}
