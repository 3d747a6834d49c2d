/*
 * Adapts WifiSwitchCallback events to WifiSwitchDetector. An icon click first runs the detector's
 * static onFloatIconClick hook and then stopDetection. The end of the hide goes to
 * onFloatFinished.
 */
package com.calnevio.scences.wifi.wifi.wifiswitch;

final class DetectorCallback implements WifiSwitchCallback {
    final WifiSwitchDetector detector;

    DetectorCallback(WifiSwitchDetector detector) {
        this.detector = detector;
    }

    @Override
    public final void onIconClick() {
        WifiSwitchDetector.onFloatIconClick(this.detector);
        this.detector.stopDetection();
    }

    @Override
    public final void onFinished() {
        WifiSwitchDetector.onFloatFinished(this.detector);
    }
}
