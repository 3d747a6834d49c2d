/*
 * Reads the desktop grid, the dock icon count and the folder grid from SettingData once, at
 * construction, and derives the cell size from the display metrics. Cell width is the screen width
 * less two edge margins, divided by the columns; cell height also takes off the dock height before
 * dividing by the rows. Changed settings take effect only in a new instance.
 */
package com.dorvivia.launcher;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

import com.dorvivia.launcher.setting.data.SettingData;

/**
 * The desktop grid, dock size and margins for this screen, with the user's grid setting applied.
 */
public class DeviceProfile {
    public int numRows;
    public int numColumns;
    public int numHotseatIcons;
    public int folderNumRows;
    public int folderNumColumns;
    public int edgeMarginPx;
    public int iconSizePx;
    /** The size of one desktop cell. */
    public int cellWidthPx;
    public int cellHeightPx;
    public boolean isLandscape;

    public DeviceProfile(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // The orientation is captured once; isVerticalBarLayout reports this stored value.
        isLandscape = context.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE;
        numRows = SettingData.getDesktopGridRow(context);
        numColumns = SettingData.getDesktopGridColumn(context);
        numHotseatIcons = SettingData.getDockIconNum(context, 0);
        folderNumRows = SettingData.getMaxFolderGridRow(context);
        folderNumColumns = SettingData.getMaxFolderGridColumn(context);
        edgeMarginPx = DynamicGrid.pxFromDp(8, dm);
        iconSizePx = Utilities.getIconSize(context);
        int hotseat = context.getResources().getDimensionPixelSize(com.welrovan.atop.launcher.R.dimen.hotseat_height);
        // Example: a 1080 px wide screen at density 3 gives a 24 px margin; with 4 columns (1080 -
        // 48) / 4 = 258. The max keeps each cell at least 1 px.
        cellWidthPx = Math.max(1, (dm.widthPixels - 2 * edgeMarginPx) / numColumns);
        cellHeightPx = Math.max(1, (dm.heightPixels - hotseat - 2 * edgeMarginPx) / numRows);
    }

    /** In landscape the dock stands at the side. */
    public boolean isVerticalBarLayout() {
        return isLandscape;
    }
}
