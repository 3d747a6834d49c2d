/*
 * Holds the shared state of one speed-test run and starts that run. Once WifiConnectionMonitor
 * reports a connection, it queues every configured host and launches a PingTask, which updates the
 * package-visible fields directly together with the two timeout runnables. A disconnect or the end
 * of a run calls stopDetection, which drops the listener and any pending checks. getSpeedText then
 * reports the result.
 */
package com.calnevio.scences.wifi.wifi;

import android.os.Handler;

import com.calnevio.scences.R;
import com.calnevio.scences.wifi.util.BackgroundTask;
import com.calnevio.scences.wifi.wifi.wifiswitch.CancelFlag;

import java.util.LinkedList;
import java.util.Queue;

public final class SpeedTester implements WifiStateListener {
    private static SpeedTester instance;

    /**
     * The four hosts to ping, from the setting R.array.scenes_wifi_ping_hosts (this machine).
     */
    static final String[] PING_HOSTS = WifiScanHelper.getApplication().getResources().getStringArray(R.array.scenes_wifi_ping_hosts);

    private static final int INITIAL_TRIES = PING_HOSTS.length;
    /**
     * Half the host count, rounded down: with four hosts, the measured average is used only when
     * at least two tries survive.
     */
    static final int MIN_SAMPLES = INITIAL_TRIES / 2;

    boolean finished = false;
    boolean waitingTimeout = false;
    int hostIndex = 0;
    /**
     * Handlers built with no Looper argument bind to the thread that creates this object, so their
     * callbacks run there; the first getInstance call needs a thread that has a Looper.
     */
    private Handler pollHandler = new Handler();
    private Handler timeoutHandler = new Handler();
    private Handler retryHandler = new Handler();
    /**
     * Starts at the host count and drops by one for each failed or timed-out ping; it is the
     * divisor of speedSum in the final average.
     */
    int remainingTries = 0;
    float speedKBps = 0;
    String speedText = "";
    float speedSum = 0;
    int pendingPings = 0;
    private int pendingArg = 0;
    private int sampleCount = 0;
    Queue hostQueue;
    Process pingProcess;
    boolean running = false;
    boolean hasSpeed = false;

    private boolean delayScheduled = false;

    public SpeedTester() {
        clearState();
    }

    public static synchronized SpeedTester getInstance() {
        if (instance == null) {
            instance = new SpeedTester();
        }
        return instance;
    }

    private void clearState() {
        delayScheduled = false;
        remainingTries = INITIAL_TRIES;
        speedKBps = 0;
        speedSum = 0;
        running = false;
        pendingPings = 0;
        speedText = "";
        hasSpeed = false;
        sampleCount = 0;
        hostIndex = 0;
        waitingTimeout = false;
    }

    final void stopDetection() {
        WifiConnectionMonitor.getInstance().removeListener(this);
        running = false;
        // The run's pending watchdog and timeout checks go with it, so none fires in a later run.
        pollHandler.removeCallbacksAndMessages(null);
        timeoutHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public final void onConnected() {
        clearState();
    }

    /**
     * 开始 sppedtest
     */
    public final boolean startSpeedTest(int cancelAfterSeconds) {
        boolean startedNow = false;
        if (!WifiConnectionMonitor.getInstance().isConnected()) {
            // 未连接时延迟500ms再检测一次
            if (!delayScheduled) {
                delayScheduled = true;
                // Only one 500 ms retry: if the retried call is still disconnected, it clears
                // delayScheduled and returns false.
                retryHandler.postDelayed(new DelayedStartRunnable(this, cancelAfterSeconds), 500);
            } else {
                delayScheduled = false;
            }
        } else if (!running) {
            pendingArg = cancelAfterSeconds;
            // clearState resets hostIndex, the sums and the tries so the new run's counts start
            // fresh.
            clearState();
            running = true;
            WifiConnectionMonitor.getInstance().addListener(this);

            // Queue the hosts to ping
            hostQueue = new LinkedList();
            for (int i = 0; i < PING_HOSTS.length; ++i) {
                String host = PING_HOSTS[i];
                hostQueue.offer(host);
            }

            // Runs exactly once, so a single PingTask works through the queue.
            for (int i = 0; i <= 0; ++i) {
                new PingTask(this)
                        .executeOn(BackgroundTask.THREAD_POOL_EXECUTOR, new Void[0]);
            }
            startedNow = true;
        }
        return startedNow;
    }

    @Override
    public final void onDisconnected() {
        sampleCount = 1;
        stopDetection();
        CancelFlag flag = new CancelFlag();
        flag.cancel();
        WifiScanHelper.postEvent(flag);
    }

    public final void scheduleTimeout(int index) {
        int timeoutSeconds = 5;
        timeoutHandler.postDelayed(new PingResultTimeoutRunnable(this, index)
                , timeoutSeconds * 1000);
    }

    public final boolean isRunning() {
        return running;
    }

    public final String getSpeedText() {
        return hasSpeed ? speedText : "0KB/s";
    }

    public final void scheduleWatchdog() {
        pollHandler.postDelayed(new PingTimeoutRunnable(this), 5000);
    }

}
