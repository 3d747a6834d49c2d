/*
 * Animates the inner pulse ring, the second half of one pulse cycle; startPulse posts this task
 * 700 ms after the outer ring starts. It reuses the height and scale computed there and grows the
 * ring from 1 to that scale while fading it from 0.5 to 0 over 1100 ms. The set is stored in the
 * layout's delayedAnimSet so that reset can cancel it.
 */
package com.calnevio.scences.wifi.wifi.wifiswitch;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

final class PulseStartTask implements Runnable {
    final WifiSwitchFloatLayout layout;
    final int height;
    final float scale;

    PulseStartTask(WifiSwitchFloatLayout layout, int height, float scale) {
        this.layout = layout;
        this.height = height;
        this.scale = scale;
    }

    @Override
    public final void run() {
        this.layout.pulseInner.setVisibility(View.VISIBLE);
        // Raises the ring by half its pixel height, the same offset startPulse gives the outer
        // ring; the integer division truncates, so a height of 27 gives -13.
        this.layout.pulseInner.setY(-this.height / 2);
        ObjectAnimator animScaleX = ObjectAnimator.ofFloat(this.layout.pulseInner, "scaleX", 1.0F, this.scale);
        animScaleX.setDuration(1100L);
        ObjectAnimator animScaleY = ObjectAnimator.ofFloat(this.layout.pulseInner, "scaleY", 1.0F, this.scale);
        animScaleY.setDuration(1100L);
        ObjectAnimator animAlpha = ObjectAnimator.ofFloat(this.layout.pulseInner, "alpha", 0.5F, 0.0F);
        animAlpha.setDuration(1100L);
        this.layout.delayedAnimSet = new AnimatorSet();
        this.layout.delayedAnimSet.play(animScaleX).with(animScaleY).with(animAlpha);
        this.layout.delayedAnimSet.start();
        // When this set ends or is cancelled, the listener schedules the check that either loops
        // or hides the rings.
        this.layout.delayedAnimSet.addListener(new PulseEndListener(this));
    }
}
