package com.dorvivia.launcher.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.dorvivia.launcher.CellLayout;

/**
 * The dock's row of cells; mHotseatScreenId is the dock page it shows.
 */
public class HotseatCellLayout extends CellLayout {
    public long mHotseatScreenId;

    public HotseatCellLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
