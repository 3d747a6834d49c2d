/*
 * Plain holder for one wallpaper choice: its type id, icon drawable resource and title string
 * resource.
 */
package com.dorvivia.wallpaper;

public final class WallpaperOption {

    public int id;
    public int iconRes;
    public int titleRes;
}
