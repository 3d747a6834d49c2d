/*
 * Decides what follows when the spinner finishes its turns, using the detector's progress code,
 * its Wi-Fi state and whether an ad is ready. Most paths call updateSwitchIcon, whose fade-in
 * hands control to ResultEndListener. Other paths spin again with this same listener, because the
 * controller's stepEndListener is this instance, and then return, which delays the result.
 * autoDismissed lets at most one of those ad-waiting extra spins happen per run across all
 * branches, while a running speed test can extend the spinning repeatedly.
 */
package com.calnevio.scences.wifi.wifi.wifiswitch;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.calnevio.scences.wifi.wifi.WifiConnectionMonitor;
import com.calnevio.scences.wifi.wifi.WifiSceneAdManager;
import com.calnevio.scences.wifi.wifi.SpeedTester;

final class StateEndListener extends AnimatorListenerAdapter {
    final WifiSwitchController controller;

    StateEndListener(WifiSwitchController controller) {
        this.controller = controller;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // A null layout means the hide already removed and cleared the window, so no icon or spin
        // follows.
        if (this.controller.floatLayout != null) {
            // Starts an ad load whenever none is ready at spin end. The branches below check again
            // and use the answer to choose an extra spin.
            if (!WifiSceneAdManager.getInstance().isAdReady()) {
                WifiSceneAdManager.getInstance().loadAd(this.controller.appContext);
            }

            if (this.controller.detector.getProgress() == 4) {
                // At progress 4 the icon shows failure only when the security type reads 1; every
                // other type shows success.
                if (WifiConnectionMonitor.getInstance().getSecurityType() == 1) {
                    this.controller.updateSwitchIcon(false);
                } else {
                    this.controller.updateSwitchIcon(true);
                }
            } else if (this.controller.detector.getProgress() == 1) {
                // State 0 spins once more while autoDismissed is still clear, whether or not an ad
                // is ready. Once the flag is set, it checks the ad again and shows success.
                if (this.controller.detector.getWifiState() == 0) {
                    // spin once more before showing the result
                    if (!this.controller.autoDismissed) {
                        this.controller.markAutoDismissed();
                        // Returning leaves the icon choice to this listener's next call, when the
                        // extra spin ends.
                        this.controller.floatLayout.startSpinner(this.controller.stepEndListener);
                        return;
                    }

                    if (!WifiSceneAdManager.getInstance().isAdReady()) {
                        WifiSceneAdManager.getInstance().loadAd(this.controller.appContext);
                    }

                    this.controller.updateSwitchIcon(true);
                } else if (this.controller.detector.getWifiState() != 1) {
                    if (!WifiSceneAdManager.getInstance().isAdReady()) {
                        WifiSceneAdManager.getInstance().loadAd(this.controller.appContext);
                        if (!this.controller.autoDismissed) {
                            this.controller.markAutoDismissed();
                            this.controller.floatLayout.startSpinner(this.controller.stepEndListener);
                            return;
                        }
                    }

                    this.controller.updateSwitchIcon(true);
                } else {
                    // State 1 shows the success icon straight away.
                    this.controller.updateSwitchIcon(true);
                }
            } else if (this.controller.detector.getProgress() == 8) {
                if (!WifiSceneAdManager.getInstance().isAdReady()) {
                    WifiSceneAdManager.getInstance().loadAd(this.controller.appContext);
                    if (!this.controller.autoDismissed) {
                        this.controller.markAutoDismissed();
                        this.controller.floatLayout.startSpinner(this.controller.stepEndListener);
                        return;
                    }
                }

                // Each pass re-adds this listener, so the result waits for the speed test to stop,
                // with no limit on the number of passes.
                if (SpeedTester.getInstance().isRunning()) {
                    this.controller.floatLayout.startSpinner(this.controller.stepEndListener);
                    return;
                }

                this.controller.detector.getWifiState();
                this.controller.updateSwitchIcon(true);
            }

        }
    }
}
