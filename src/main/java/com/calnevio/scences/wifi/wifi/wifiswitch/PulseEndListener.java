/*
 * Ends one pulse cycle. When the inner ring's animation set ends, it posts a PulseCheckTask on the
 * layout 720 ms later. A cancel from reset also ends the set, so that check still runs and sees
 * stopped.
 */
package com.calnevio.scences.wifi.wifi.wifiswitch;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class PulseEndListener extends AnimatorListenerAdapter {
    final PulseStartTask task;

    PulseEndListener(PulseStartTask task) {
        this.task = task;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        this.task.layout.postDelayed(new PulseCheckTask(this), 720L);
    }
}
