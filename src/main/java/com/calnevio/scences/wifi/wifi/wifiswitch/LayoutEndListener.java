/*
 * End listener for the result-icon fade in showResultIcon. It passes the event to the adapter's
 * default handling and takes no further action.
 */
package com.calnevio.scences.wifi.wifi.wifiswitch;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class LayoutEndListener extends AnimatorListenerAdapter {
    final WifiSwitchFloatLayout layout;

    LayoutEndListener(WifiSwitchFloatLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
    }
}
