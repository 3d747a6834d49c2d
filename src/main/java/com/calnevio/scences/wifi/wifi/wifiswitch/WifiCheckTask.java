/*
 * A Runnable that starts loading an ad with the detector's context, skipping the load when the ad
 * manager already reports one ready.
 */
package com.calnevio.scences.wifi.wifi.wifiswitch;

import com.calnevio.scences.wifi.wifi.WifiSceneAdManager;

final class WifiCheckTask implements Runnable {
    final WifiSwitchDetector detector;

    WifiCheckTask(WifiSwitchDetector detector) {
        this.detector = detector;
    }

    @Override
    public final void run() {
        if (!WifiSceneAdManager.getInstance().isAdReady()) {
            WifiSceneAdManager.getInstance().loadAd(this.detector.context);
        }

    }
}
