package com.dorvivia.launcher.util;

import android.view.Window;

public final class UIUtil {
    private UIUtil() {
    }

    /** Tints the status bar above an action bar of the given height with the bar's colour. */
    public static void setWindowStatusBarColor(Window window, int color, int actionBarHeight) {
        window.setStatusBarColor(color);
    }
}
