package com.dorvivia.launcher;

import android.animation.ValueAnimator;

/**
 * Hands an animation's progress b (0 to 1, a float animated value) on with its complement a = 1 - b, for blends
 * of the form a * old + b * new.
 */
abstract class LauncherAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float b = (Float) animation.getAnimatedValue();
        onAnimationUpdate(1f - b, b);
    }

    abstract void onAnimationUpdate(float a, float b);
}
