package com.example.search.view;

/** Told when a RippleView's ripple has finished after a tap. */
public interface d {
    void onComplete(RippleView v);
}
