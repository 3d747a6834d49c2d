package com.calnevio.scences.wifi.wifi.wifiswitch;

import android.content.Context;

import com.calnevio.scences.wifi.wifi.WifiSceneAdManager;

/**
 * Starts an ad load for the detector's context only when no ad is ready yet.
 */
final class WifiCheckTask implements Runnable {
    final WifiSwitchDetector detector;

    WifiCheckTask(WifiSwitchDetector detector) {
        this.detector = detector;
    }

    @Override
    public final void run() {
        WifiSceneAdManager adManager = WifiSceneAdManager.getInstance();
        Context context = this.detector.context;
        if (!adManager.isAdReady()) {
            WifiSceneAdManager adManager2 = WifiSceneAdManager.getInstance();
            adManager2.loadAd(this.detector.context);
        }

    }
}
