/*
 * Listener for position updates and for the end of playback.
 */
package com.telvaria.sdk.core;

public interface ProgressListener {
    void updateProgress(int position);

    void onPlayComplete();
}
