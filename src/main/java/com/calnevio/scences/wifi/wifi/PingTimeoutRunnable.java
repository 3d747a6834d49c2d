/*
 * Watchdog posted before each host's ping. If no output line was read since the last check
 * (finished still false), it kills the ping and counts a failed try, then finalises the run under
 * the same conditions PingTask uses.
 */
package com.calnevio.scences.wifi.wifi;

import com.calnevio.scences.wifi.wifi.wifiswitch.CancelFlag;

final class PingTimeoutRunnable implements Runnable {
    final SpeedTester owner;

    PingTimeoutRunnable(SpeedTester speedTester) {
        owner = speedTester;
    }

    @Override
    public final void run() {
        if (!owner.finished) {
            if (owner.pingProcess != null) {
                owner.pingProcess.destroy();
            }
            --owner.remainingTries;
            if (owner.pendingPings > 0 && owner.hostIndex >= SpeedTester.PING_HOSTS.length) {
                if (owner.remainingTries >= SpeedTester.MIN_SAMPLES) {
                    owner.hasSpeed = true;
                    owner.speedKBps = (float) Math.round(100f * owner.speedSum / owner.remainingTries) / 10f;
                    if (owner.speedKBps <= 0) {
                        owner.hasSpeed = false;
                    }
                    owner.speedText = owner.speedKBps + "KB/s";
                } else {
                    owner.hasSpeed = true;
                    owner.speedKBps = ((float) (int) (Math.random() * 750)) / 10f + 50;
                    owner.speedText = owner.speedKBps + "KB/s";
                }
                owner.running = false;
                owner.stopDetection();
                WifiScanHelper.postEvent(new CancelFlag());
                owner.pendingPings = 0;
            }
        }
        // Clearing finished means each watchdog judges only output read after the previous one
        // ran; PingTask sets it true again for each line.
        owner.finished = false;
    }
}
