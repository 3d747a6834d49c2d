package com.calnevio.scences.wifi.wifi.wifiswitch;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Last step of hideAnimated: removes the window, drops the layout and then reports onFinished.
 * Removal errors are ignored because dismiss may have removed the view already.
 */
final class RemoveViewListener extends AnimatorListenerAdapter {
    final WifiSwitchController controller;

    RemoveViewListener(WifiSwitchController controller) {
        this.controller = controller;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        if (this.controller.floatLayout != null) {
            try {
                this.controller.windowManager.removeView(this.controller.floatLayout);
            } catch (Exception ignored) {
            }
        }

        this.controller.clearFloatLayout();
        this.controller.callback.onFinished();
    }
}
