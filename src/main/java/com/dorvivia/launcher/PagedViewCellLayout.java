package com.dorvivia.launcher;

import android.content.Context;
import android.view.View;

/** Measures the picker's page area (padding and size) for the widget pages. */
public class PagedViewCellLayout extends View {
    public PagedViewCellLayout(Context context) {
        super(context);
    }
}
