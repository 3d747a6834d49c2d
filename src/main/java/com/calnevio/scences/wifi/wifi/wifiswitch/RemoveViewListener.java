package com.calnevio.scences.wifi.wifi.wifiswitch;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Last step of hideAnimated: removes the faded window, then drops the layout and reports onFinished
 * unless show has put a new layout in its place meanwhile. Removal errors are ignored because
 * dismiss may have removed the view already.
 */
final class RemoveViewListener extends AnimatorListenerAdapter {
    final WifiSwitchController controller;
    final WifiSwitchFloatLayout layout;

    RemoveViewListener(WifiSwitchController controller) {
        this.controller = controller;
        this.layout = controller.floatLayout;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        if (this.layout != null) {
            try {
                this.controller.windowManager.removeView(this.layout);
            } catch (Exception ignored) {
            }
        }

        if (this.controller.floatLayout == this.layout) {
            this.controller.clearFloatLayout();
            this.controller.callback.onFinished();
        }
    }
}
