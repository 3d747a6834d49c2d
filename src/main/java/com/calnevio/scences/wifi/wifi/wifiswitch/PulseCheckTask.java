/*
 * Runs 720 ms after the inner pulse ring's animation ends and decides whether the pulse loops.
 * While the layout's stopped flag is clear, it starts another cycle; otherwise it hides both
 * rings.
 */
package com.calnevio.scences.wifi.wifi.wifiswitch;

import android.view.View;

final class PulseCheckTask implements Runnable {
    final PulseEndListener listener;

    PulseCheckTask(PulseEndListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        // repeat the pulse until the layout has been reset
        if (!this.listener.task.layout.stopped) {
            this.listener.task.layout.startPulse();
        } else {
            // Hiding both rings here also lets the layout's show start the pulse again, because
            // show returns early while either ring is visible.
            this.listener.task.layout.pulseOuter.setVisibility(View.INVISIBLE);
            this.listener.task.layout.pulseInner.setVisibility(View.INVISIBLE);
        }

    }
}
