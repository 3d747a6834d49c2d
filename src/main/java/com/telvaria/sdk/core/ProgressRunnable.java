/*
 * Carries one playback position onto the view's queue, where it is set on the progress bar.
 */
package com.telvaria.sdk.core;

final class ProgressRunnable implements Runnable {
    private VideoAdView view;
    private int progress;

    ProgressRunnable(VideoAdView videoAdView, int progress) {
        this.view = videoAdView;
        this.progress = progress;
    }

    @Override
    public final void run() {
        this.view.progressBar.setProgress(this.progress);
    }
}
