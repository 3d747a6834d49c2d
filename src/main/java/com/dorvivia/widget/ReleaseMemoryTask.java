/*
 * Runs MemoryCleaner.clean as an AsyncTask bound to one ClearViewIconCircle. Before the work
 * starts, onPreExecute copies the circle's sweepAngle into lastSweepAngle. doInBackground cleans
 * with the circle's context. onPostExecute then runs on the main thread and, in order, refreshes
 * progress, stops loading, shows the release result and notifies the callback.
 */
package com.dorvivia.widget;

import android.os.AsyncTask;

import com.dorvivia.cleanupwidget.MemoryCleaner;

/** Cleans memory off the main thread, then shows the freed amount and tells the callback. */
final class ReleaseMemoryTask extends AsyncTask<Integer, Void, Integer> {
    private final ClearViewIconCircle circle;

    ReleaseMemoryTask(ClearViewIconCircle circle) {
        this.circle = circle;
    }

    @Override
    protected void onPreExecute() {
        circle.lastSweepAngle = circle.sweepAngle;
    }

    @Override
    protected Integer doInBackground(Integer... params) {
        return MemoryCleaner.clean(circle.getContext());
    }

    @Override
    protected void onPostExecute(Integer result) {
        circle.updateProgress();
        circle.stopLoading();
        ClearViewIconCircle.showReleaseResult(circle);
        // No callback may be set, and the task still finishes its visual steps in that case.
        if (circle.callback != null) {
            circle.callback.onClearFinished();
        }
    }
}
