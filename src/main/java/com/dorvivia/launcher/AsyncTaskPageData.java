package com.dorvivia.launcher;

import android.graphics.Bitmap;

import java.util.ArrayList;

/** One page's widget previews to load: the items in, the previews out, and what runs in and after the task. */
public class AsyncTaskPageData {
    public enum Type { LoadWidgetPreviewData }

    final int page;
    final ArrayList items;
    final ArrayList generatedImages = new ArrayList();
    final AsyncTaskCallback doInBackgroundCallback;
    final AsyncTaskCallback postExecuteCallback;

    AsyncTaskPageData(int page, ArrayList items, int cellWidth, int cellHeight, AsyncTaskCallback bg,
            AsyncTaskCallback post, WidgetPreviewLoader loader) {
        this.page = page;
        this.items = items;
        this.doInBackgroundCallback = bg;
        this.postExecuteCallback = post;
    }

    /** A cancelled load recycles the previews it made; the picker's cache keeps the others. */
    void cleanup(boolean cancelled) {
        if (cancelled) {
            for (Object image : generatedImages) {
                ((Bitmap) image).recycle();
            }
        }
    }
}
