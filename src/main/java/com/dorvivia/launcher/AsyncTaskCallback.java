/*
 * A step that an async page-loading task runs with one page's data.
 */
package com.dorvivia.launcher;

public interface AsyncTaskCallback {
    void run(AppsCustomizeAsyncTask task, AsyncTaskPageData data);
}
