/*
 * Called back by the controller once playback restarts on a new surface. It clears surfaceLost and
 * restarts the remaining countdown.
 */
package com.telvaria.sdk.core;

final class ResumeCallback implements ResumeListener {
    private VideoAdView view;

    ResumeCallback(VideoAdView videoAdView) {
        this.view = videoAdView;
    }

    @Override
    public final void onResume() {
        this.view.surfaceLost = false;
        this.view.resumeCountDown();
    }
}
