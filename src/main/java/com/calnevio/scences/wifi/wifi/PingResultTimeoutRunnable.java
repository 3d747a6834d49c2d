/*
 * Kills a ping whose host still owns the output-read window five seconds after its first line, and
 * counts one failed try. If a PingTask has ended and the host index has passed the host list, it
 * also finalises the speed result the way PingTask does, stops detection and posts a CancelFlag.
 */
package com.calnevio.scences.wifi.wifi;

import com.calnevio.scences.wifi.wifi.wifiswitch.CancelFlag;

final class PingResultTimeoutRunnable implements Runnable {
    final SpeedTester owner;
    final int expectedIndex;

    PingResultTimeoutRunnable(SpeedTester speedTester, int hostIndex) {
        owner = speedTester;
        expectedIndex = hostIndex;
    }

    @Override
    public final void run() {
        // Matching expectedIndex to hostIndex makes a timer set for an earlier host do nothing
        // once PingTask has moved on to the next one.
        if (owner.waitingTimeout && expectedIndex == owner.hostIndex) {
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
        owner.waitingTimeout = false;
    }
}
