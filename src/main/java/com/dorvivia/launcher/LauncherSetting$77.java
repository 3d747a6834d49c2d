package com.dorvivia.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.widget.ImageView;

/**
 * Listener that replays val$circleAnim a limited number of times.
 */
final class LauncherSetting$77 extends AnimatorListenerAdapter {
    final AnimatorSet val$circleAnim;
    final ImageView val$circleView;
    int tranYCount = 0;

    LauncherSetting$77(AnimatorSet animatorSet, ImageView imageView) {
        this.val$circleAnim = animatorSet;
        this.val$circleView = imageView;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        // tranYCount rises on each start. Starting once gives count 1, so it restarts. The restart
        // makes it 2, so it stops: two plays in all.
        if (this.tranYCount < 2 && this.val$circleAnim != null) {
            // Before each replay, the translation is reset to the view's top.
            this.val$circleView.setTranslationY(this.val$circleView.getTop());
            this.val$circleAnim.start();
        }
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animator) {
        super.onAnimationStart(animator);
        this.tranYCount++;
    }
}
