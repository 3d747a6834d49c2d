/*
 * Static factories for animators: an empty AnimatorSet, or an ObjectAnimator driving a view's
 * named float property.
 */
package com.dorvivia.launcher;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;

public final class LauncherAnimUtils {
    private LauncherAnimUtils() {
    }

    public static AnimatorSet createAnimatorSet() {
        return new AnimatorSet();
    }

    /**
     * ObjectAnimator maps the name to a setter, e.g. "alpha" to setAlpha.
     */
    public static ValueAnimator ofFloat(View target, String property, float... values) {
        return ObjectAnimator.ofFloat(target, property, values);
    }
}
