/*
 * End listener that the controller's show hands to slideIn. Nothing in the step sequence begins
 * when the slide-in finishes; restart starts it.
 */
package com.calnevio.scences.wifi.wifi.wifiswitch;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Runs when the slide-in ends; it takes no action.
 */
final class ShowEndListener extends AnimatorListenerAdapter {
    final WifiSwitchController controller;

    ShowEndListener(WifiSwitchController controller) {
        this.controller = controller;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
    }
}
