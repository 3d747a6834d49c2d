package com.dorvivia.launcher.util;

import android.view.Window;

public final class UIUtil {
    private UIUtil() {
    }

    /** Tints the status bar; from API 21 the window draws it, so the action bar's height is not needed. */
    public static void setWindowStatusBarColor(Window window, int color, int actionBarHeight) {
        window.setStatusBarColor(color);
    }
}
