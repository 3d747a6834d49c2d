/*
 * On any broadcast it is registered for, marks the detector's screen as off without checking the
 * intent's action.
 */
package com.calnevio.scences.wifi.wifi.wifiswitch;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class WifiSwitchLockedReceiver extends BroadcastReceiver {
    /**
     * WifiSwitchUnlockedReceiver sets screenOn back to true on the same detector.
     */
    final WifiSwitchDetector detector;

    public WifiSwitchLockedReceiver(WifiSwitchDetector detector) {
        super();
        this.detector = detector;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // startDetection() then sets deferred instead of showing the dialog.
        detector.screenOn = false;
    }
}
