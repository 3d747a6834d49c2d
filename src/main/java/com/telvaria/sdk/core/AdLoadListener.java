package com.telvaria.sdk.core;

/**
 * Told when the video starts loading on screen and when it first moves.
 */
public interface AdLoadListener {
    void loadStart();

    void loadEnd();
}
