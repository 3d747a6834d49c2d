/*
 * Callback that RippleView calls once on each click, right after it starts the ripple.
 */
package com.dorvivia.ripple.layout;

public interface OnRippleCompleteListener {
    void onComplete();
}
