package com.dorvivia.launcher;

import android.content.Context;
import android.util.AttributeSet;

/** A page of the drawer or of the edit-mode picker: a cell grid of icons or widget previews. */
public class AppsCustomizeCellLayout extends CellLayout {
    public AppsCustomizeCellLayout(Context context, PagedView parent, AttributeSet attrs) {
        super(context, attrs);
    }

    public void removeAllViewsOnPage() {
        removeAllViews();
    }
}
