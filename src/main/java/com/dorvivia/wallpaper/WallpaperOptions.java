/*
 * Builds the list of wallpaper choices from three parallel arrays, pairing the icon, title and
 * type id at the same index into one WallpaperOption.
 */
package com.dorvivia.wallpaper;

import com.welrovan.atop.launcher.R;

import java.util.ArrayList;
import java.util.List;

public final class WallpaperOptions {

    private static final int[] iconIds = {
            R.drawable.editmode_wallpaper_sys_grid,
            R.drawable.editmode_wallpaper_sys_list,
            R.drawable.editmode_wallpaper_color,
            R.drawable.editmode_wallpaper_transparent
    };

    /**
     * Parallel to iconIds and titleIds. All three arrays must keep equal length and matching
     * order, because getOptions indexes all of them by the icon array's index.
     */
    private static final int[] typeIds = {
            48,
            49,
            50,
            54
    };

    private static final int[] titleIds = {
            R.string.wallpaper_sys_grid,
            R.string.wallpaper_sys_list,
            R.string.pref_desktop_color_wallpaper_title,
            R.string.wallpaper_transparent
    };

    /**
     * Returns a new raw list of four WallpaperOption objects on each call, in array order. Callers
     * can change it without affecting later calls.
     */
    public static List getOptions() {
        List list = new ArrayList();
        for (int i = 0; i < iconIds.length; i++) {
            WallpaperOption option = new WallpaperOption();
            option.iconRes = iconIds[i];
            option.titleRes = titleIds[i];
            option.id = typeIds[i];
            list.add(option);
        }

        return list;
    }
}
