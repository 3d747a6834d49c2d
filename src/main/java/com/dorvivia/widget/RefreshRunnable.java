/*
 * Runnable that calls updateProgress on the circle it was given, each time it runs.
 */
package com.dorvivia.widget;

final class RefreshRunnable implements Runnable {
    private final ClearViewIconCircle circle;

    RefreshRunnable(ClearViewIconCircle circle) {
        this.circle = circle;
    }

    @Override
    public void run() {
        circle.updateProgress();
    }
}
