package com.dorvivia.widget;

/** Told when the boost widget's clean has ended. */
public interface ClearCallback {
    void onClearFinished();
}
