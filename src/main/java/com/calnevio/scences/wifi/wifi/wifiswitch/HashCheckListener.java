/*
 * Runs after a step title fades in and starts the spinner with the controller's shared step-end
 * listener, but only while the controller holds the same layout. expectedHash is the layout's
 * hashCode taken when the title animation began. If the hide path cleared the field, it is null
 * and nothing spins. If show replaced the layout, the new object's hash differs.
 */
package com.calnevio.scences.wifi.wifi.wifiswitch;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class HashCheckListener extends AnimatorListenerAdapter {
    final WifiSwitchController controller;
    final int expectedHash;

    HashCheckListener(WifiSwitchController controller, int expectedHash) {
        this.controller = controller;
        this.expectedHash = expectedHash;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        if (this.controller.floatLayout != null && this.expectedHash == this.controller.floatLayout.hashCode()) {
            this.controller.floatLayout.startSpinner(this.controller.stepEndListener);
        }

    }
}
