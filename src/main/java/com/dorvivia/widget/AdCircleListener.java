/*
 * Passes each animation frame's float value to the circle as its sweep angle, so the animator it
 * is attached to must run over float values.
 */
package com.dorvivia.widget;

import android.animation.ValueAnimator;

final class AdCircleListener implements ValueAnimator.AnimatorUpdateListener {
    private final ClearAdCircle circle;

    AdCircleListener(ClearAdCircle circle) {
        this.circle = circle;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        circle.setSweepAngle((Float) animation.getAnimatedValue());
    }
}
