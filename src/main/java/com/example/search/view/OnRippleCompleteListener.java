package com.example.search.view;

/** Told when a RippleView's ripple has finished after a tap. */
public interface OnRippleCompleteListener {
    void onComplete(RippleView v);
}
