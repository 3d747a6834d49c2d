/*
 * Holds the dock's single cell layout and maps an icon's rank in the dock to a cell.
 * onFinishInflate finds the layout and notes whether the device uses a vertical bar. resetLayout
 * then empties the layout and sizes it from the saved icon count for its screen: one row in
 * portrait, one column in landscape.
 */
package com.dorvivia.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.dorvivia.launcher.setting.data.SettingData;
import com.dorvivia.launcher.widget.HotseatCellLayout;
import com.welrovan.atop.launcher.R;

/**
 * The dock at the bottom of the desktop (at the side in landscape).
 */
public class Hotseat extends FrameLayout {
    private HotseatCellLayout mContent;
    private boolean mIsLandscape;

    public Hotseat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mContent = (HotseatCellLayout) findViewById(R.id.layout);
        LauncherAppState app = LauncherAppState.getInstance();
        // Without an app state, the dock is treated as portrait.
        mIsLandscape = app != null && app.getDynamicGrid().getDeviceProfile().isVerticalBarLayout();
        resetLayout();
    }

    /** Empties the dock and sizes it to the number of dock icons the user has. */
    void resetLayout() {
        mContent.removeAllViews();
        int num = SettingData.getDockIconNum(getContext(), mContent.mHotseatScreenId);
        if (mIsLandscape) {
            mContent.setGridSize(1, num);
        } else {
            mContent.setGridSize(num, 1);
        }
    }

    public HotseatCellLayout getCurLayout() {
        return mContent;
    }

    /**
     * In portrait, rank n goes to column n; in landscape, every rank is in column 0.
     */
    int getCellXFromOrder(int rank) {
        return mIsLandscape ? 0 : rank;
    }

    /**
     * In landscape, ranks fill from the bottom: with 5 rows, rank 0 is row 4 and rank 4 is row 0.
     */
    int getCellYFromOrder(int rank) {
        return mIsLandscape ? mContent.getCountY() - (rank + 1) : 0;
    }
}
