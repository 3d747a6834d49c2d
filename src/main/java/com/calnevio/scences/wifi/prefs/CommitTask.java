/*
 * Runnable that commits the PrefsWrapper's pending editor, which PrefsWrapper posts to AsyncRunner
 * when commit is called on the main thread.
 */
package com.calnevio.scences.wifi.prefs;

final class CommitTask implements Runnable {
    final PrefsWrapper prefs;

    CommitTask(final PrefsWrapper prefs) {
        this.prefs = prefs;
    }

    @Override
    public final void run() {
        this.prefs.editor.commit();
    }
}
