package com.welrovan.theme.store.util;

import android.app.WallpaperManager;
import android.content.Context;
import android.preference.PreferenceManager;

import com.dorvivia.launcher.LauncherAppState;

/**
 * Keeps the wallpaper size the system wants (its desired minimum width and height), for theme wallpapers made to
 * fit it.
 */
public final class WallpaperSizeUtil {
    private WallpaperSizeUtil() {
    }

    public static void saveWallpaperSize() {
        Context context = LauncherAppState.getInstance().getContext();
        WallpaperManager wm = WallpaperManager.getInstance(context);
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putInt("wallpaper_width", wm.getDesiredMinimumWidth())
                .putInt("wallpaper_height", wm.getDesiredMinimumHeight()).apply();
    }
}
