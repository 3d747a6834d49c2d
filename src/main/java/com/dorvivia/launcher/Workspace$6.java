package com.dorvivia.launcher;

import android.animation.ValueAnimator;

final class Workspace$6 implements ValueAnimator.AnimatorUpdateListener {
    final Workspace this$0;

    Workspace$6(Workspace workspace) {
        this.this$0 = workspace;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animated value must be a Float. It is applied directly as the background alpha.
        this.this$0.setBackgroundAlpha(((Float) animation.getAnimatedValue()).floatValue());
    }
}
