/*
 * Calls SpeedTester.startSpeedTest with the stored argument when posted, giving a start deferred
 * while disconnected its single retry.
 */
package com.calnevio.scences.wifi.wifi;

final class DelayedStartRunnable implements Runnable {
    final int argument;
    final SpeedTester owner;

    DelayedStartRunnable(SpeedTester speedTester, int argument) {
        owner = speedTester;
        this.argument = argument;
    }

    @Override
    public final void run() {
        owner.startSpeedTest(argument);
    }
}
