/*
 * Hands its work to the callbacks carried by its single AsyncTaskPageData argument.
 * doInBackgroundCallback runs on the worker thread; postExecuteCallback runs on the main thread
 * after the task completes or is cancelled.
 */
package com.dorvivia.launcher;

import android.os.AsyncTask;
import android.os.Process;

/** Loads one page's widget previews off the main thread at the page's priority. */
public class AppsCustomizeAsyncTask extends AsyncTask<AsyncTaskPageData, Void, AsyncTaskPageData> {
    final int page;
    int threadPriority = Process.THREAD_PRIORITY_DEFAULT;

    AppsCustomizeAsyncTask(int page, AsyncTaskPageData.Type type) {
        this.page = page;
    }

    @Override
    protected AsyncTaskPageData doInBackground(AsyncTaskPageData... params) {
        params[0].doInBackgroundCallback.run(this, params[0]);
        return params[0];
    }

    @Override
    protected void onPostExecute(AsyncTaskPageData data) {
        data.postExecuteCallback.run(this, data);
    }

    @Override
    protected void onCancelled(AsyncTaskPageData data) {
        // The result is null when the task was cancelled before doInBackground returned, so the
        // callback runs only when there is data.
        if (data != null) {
            data.postExecuteCallback.run(this, data);
        }
    }
}
