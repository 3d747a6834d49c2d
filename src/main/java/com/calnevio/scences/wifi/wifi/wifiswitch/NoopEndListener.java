/*
 * End listener for the message fade that the controller's showMessage starts. It passes the event
 * to the adapter's default handling and starts nothing afterwards.
 */
package com.calnevio.scences.wifi.wifi.wifiswitch;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class NoopEndListener extends AnimatorListenerAdapter {
    final WifiSwitchController controller;

    NoopEndListener(WifiSwitchController controller) {
        this.controller = controller;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
    }
}
