/*
 * Moves the step sequence on after the success or failure icon fades in. It advances stepIndex and
 * then branches on the detector's progress code. At 4 it sets progress to 1 and resets the content
 * for the next step. At 1, a success sets 8 and resets, while a failure posts StateCode 1. At 8 it
 * posts StateCode 0 or 2 by outcome and stops the pulse.
 */
package com.calnevio.scences.wifi.wifi.wifiswitch;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.calnevio.scences.wifi.wifi.WifiScanHelper;

final class ResultEndListener extends AnimatorListenerAdapter {
    final WifiSwitchController controller;
    final boolean success;

    ResultEndListener(WifiSwitchController controller, boolean success) {
        this.controller = controller;
        this.success = success;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // Advanced on every result, so after the third result it is 3 and showStep, bounded by the
        // three titles, shows nothing more.
        ++this.controller.stepIndex;
        if (this.controller.detector.getProgress() == 4) {
            this.controller.detector.setProgress(1);
            this.controller.hideContentAndReset();
        } else if (this.controller.detector.getProgress() == 1) {
            if (this.success) {
                this.controller.detector.setProgress(8);
                this.controller.hideContentAndReset();
            } else {
                WifiScanHelper.postEvent(new StateCode(1));
            }
        } else if (this.controller.detector.getProgress() == 8) {
            if (this.success) {
                WifiScanHelper.postEvent(new StateCode(0));
            } else {
                WifiScanHelper.postEvent(new StateCode(2));
            }

            if (this.controller.floatLayout != null) {
                this.controller.floatLayout.reset();
            }
        }

    }
}
