/*
 * Puts all of the drawer's items in one GridView. The grid has as many columns as the pane's
 * mCountX, and the pane's AppsAdapter builds every cell, so folder and app icons are made just as
 * on the paged layout.
 */
package com.dorvivia.launcher;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.GridView;

import java.util.List;

/** The drawer's one vertically scrolling page: a grid of its folders and apps. */
public class AppsCustomizeCellLayoutVertical extends FrameLayout {
    private final GridView mGrid;

    public AppsCustomizeCellLayoutVertical(Context context, AppsCustomizePagedView pane, List<ItemInfo> items) {
        super(context);
        mGrid = new GridView(context);
        mGrid.setNumColumns(pane.mCountX);
        mGrid.setAdapter(pane.new AppsAdapter(items));
        addView(mGrid);
    }

    /**
     * Hands out the inner grid so the pane can scroll it to a given position.
     */
    public GridView getAppsCustomizeVerticalContainer() {
        return mGrid;
    }
}
