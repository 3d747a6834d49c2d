/*
 * A Runnable that calls startDetection on the detector it holds, so that detection can be posted
 * or scheduled.
 */
package com.calnevio.scences.wifi.wifi.wifiswitch;

final class DetectorTask implements Runnable {
    final WifiSwitchDetector detector;

    DetectorTask(WifiSwitchDetector detector) {
        this.detector = detector;
    }

    @Override
    public final void run() {
        this.detector.startDetection();
    }
}
