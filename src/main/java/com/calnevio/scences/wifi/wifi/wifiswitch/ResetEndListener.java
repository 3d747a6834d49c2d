/*
 * Runs when hideContent's fade-out ends. If the controller still holds a layout, it puts the
 * loading image back on the spinner and fades in the title for stepIndex, which ResultEndListener
 * has already advanced, so the next step begins.
 */
package com.calnevio.scences.wifi.wifi.wifiswitch;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.calnevio.scences.Drawables;

final class ResetEndListener extends AnimatorListenerAdapter {
    final WifiSwitchController controller;

    ResetEndListener(WifiSwitchController controller) {
        this.controller = controller;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        if (this.controller.floatLayout != null) {
            this.controller.floatLayout.getSpinnerView().setImageResource(Drawables.ic_switch_loading);
            this.controller.showStep(this.controller.stepIndex);
        }

    }
}
