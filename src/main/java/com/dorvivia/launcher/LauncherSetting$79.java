package com.dorvivia.launcher;

import android.animation.AnimatorSet;

/**
 * Runnable that starts the circle animation when it runs.
 */
final class LauncherSetting$79 implements Runnable {
    final AnimatorSet val$circleAnim;

    LauncherSetting$79(AnimatorSet animatorSet) {
        this.val$circleAnim = animatorSet;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // A null animation is skipped.
        if (this.val$circleAnim != null) {
            this.val$circleAnim.start();
        }
    }
}
