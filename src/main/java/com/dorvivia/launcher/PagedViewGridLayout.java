/*
 * A GridLayout page that records its column count and can run a caller-supplied Runnable after
 * each layout pass. The column count is fixed at construction, and the Runnable stays registered
 * until it is replaced or cleared.
 */
package com.dorvivia.launcher;

import android.content.Context;
import android.widget.GridLayout;

/** A page of widget or wallpaper entries of the edit-mode picker. */
public class PagedViewGridLayout extends GridLayout {
    private final int mCellCountX;
    private Runnable mOnLayoutListener;

    public PagedViewGridLayout(Context context, int cellCountX, int cellCountY) {
        super(context, null);
        mCellCountX = cellCountX;
    }

    public int getCellCountX() {
        return mCellCountX;
    }

    public void removeAllViewsOnPage() {
        removeAllViews();
        // Clearing the listener along with the children stops a callback meant for the old
        // contents from running on the next layout of the emptied page.
        setOnLayoutListener(null);
    }

    /** Runs once the page is laid out (the caller clears it). */
    public void setOnLayoutListener(Runnable r) {
        mOnLayoutListener = r;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The listener runs after super has positioned the children, so it sees their final
        // bounds, and it runs again on every later layout until it is cleared.
        if (mOnLayoutListener != null) {
            mOnLayoutListener.run();
        }
    }

    @Override
    public void setChildrenDrawnWithCacheEnabled(boolean enabled) {
        super.setChildrenDrawnWithCacheEnabled(enabled);
    }

    @Override
    public void setChildrenDrawingCacheEnabled(boolean enabled) {
        super.setChildrenDrawingCacheEnabled(enabled);
    }
}
