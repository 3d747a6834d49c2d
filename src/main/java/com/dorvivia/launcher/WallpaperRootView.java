/*
 * Root layout for the wallpaper picker that forwards the bottom system-window inset to its
 * activity as the wallpaper strip's vertical offset.
 */
package com.dorvivia.launcher;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class WallpaperRootView extends RelativeLayout {
    /**
     * Set from the constructor's context, which must be a WallpaperPickerActivity or the cast
     * throws.
     */
    private final WallpaperPickerActivity activity;

    public WallpaperRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
        activity = (WallpaperPickerActivity) context;
    }

    public WallpaperRootView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        activity = (WallpaperPickerActivity) context;
    }

    @Override
    protected boolean fitSystemWindows(Rect insets) {
        activity.setWallpaperStripYOffset(insets.bottom);
        // Returning true marks the insets as consumed here, so the layout does not apply them
        // further.
        return true;
    }
}
