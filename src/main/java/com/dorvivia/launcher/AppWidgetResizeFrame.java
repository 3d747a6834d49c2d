package com.dorvivia.launcher;

import android.content.Context;
import android.graphics.Rect;

/** Widget sizes in dp for a span: left and top the smallest (portrait), right and bottom the largest. */
public final class AppWidgetResizeFrame {
    private AppWidgetResizeFrame() {
    }

    public static Rect getWidgetSizeRanges(Context context, int spanX, int spanY, Rect rect) {
        DeviceProfile grid = LauncherAppState.getInstance().getDynamicGrid().getDeviceProfile();
        float density = context.getResources().getDisplayMetrics().density;
        int w = (int) (spanX * grid.cellWidthPx / density);
        int h = (int) (spanY * grid.cellHeightPx / density);
        rect.set(w, h, w, h);
        return rect;
    }
}
