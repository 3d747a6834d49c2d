/*
 * A Runnable that calls hideAnimated on the detector's dialog field, and does nothing when that
 * field is null.
 */
package com.calnevio.scences.wifi.wifi.wifiswitch;

final class FloatHideTask implements Runnable {
    final WifiSwitchDetector detector;

    FloatHideTask(WifiSwitchDetector detector) {
        this.detector = detector;
    }

    @Override
    public final void run() {
        if (this.detector.dialog != null) {
            this.detector.dialog.hideAnimated();
        }
    }
}
