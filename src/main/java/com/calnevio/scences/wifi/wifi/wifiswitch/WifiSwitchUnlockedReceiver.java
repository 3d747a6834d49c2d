/*
 * Handles the unlock broadcast for WifiSwitchDetector: it marks the screen on and, when connected,
 * starts either a deferred check or the day's first check.
 */
package com.calnevio.scences.wifi.wifi.wifiswitch;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calnevio.scences.wifi.util.DateUtils;
import com.calnevio.scences.wifi.wifi.WifiScanHelper;

public class WifiSwitchUnlockedReceiver extends BroadcastReceiver {
    final WifiSwitchDetector detector;

    public WifiSwitchUnlockedReceiver(WifiSwitchDetector detector) {
        super();
        this.detector = detector;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        detector.screenOn = true;
        // && binds tighter than ||, so a deferred check always qualifies; otherwise the check
        // needs no scans today and the hour to be 17 or later.
        if (detector.deferred || WifiScanHelper.getScanCountToday() == 0 && DateUtils.getCurrentHour() >= 17) {
            detector.deferred = false;
            if (detector.networkMonitor.isConnected()) {
                detector.startDetection();
            }
        }
    }
}
