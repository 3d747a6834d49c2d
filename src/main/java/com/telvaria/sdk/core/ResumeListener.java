/*
 * Called by AdController.playWithResume after it reattaches the surface and resumes.
 */
package com.telvaria.sdk.core;

public interface ResumeListener {
    void onResume();
}
