package com.welrovan.theme.store;

import android.content.Intent;

import com.welrovan.theme.store.model.ThemeInfo;

/**
 * Applies a built-in theme or an installed theme package: marks it current, sends ACTION_APPLY_THEME
 * and sets the package's own wallpaper when it names one.
 */
public class ThemeApplyRunnable implements Runnable {
    final MineThemeTabView view;
    final int position;

    public ThemeApplyRunnable(MineThemeTabView view, int position) {
        this.view = view;
        this.position = position;
    }

    @Override
    public void run() {
        ThemeInfo ti = (ThemeInfo) view.themeList.get(position);
        Object old = view.positionMap.get(view.currentPackage);
        if (old != null) {
            ((ThemeInfo) view.themeList.get((Integer) old)).isCurrent = false;
        } else {
            for (Object item : view.themeList) {
                ((ThemeInfo) item).isCurrent = false;
            }
        }
        view.currentPackage = ti.packageName;
        ti.isCurrent = true;
        Intent intent = new Intent("com.welrovan.atop.launcher.ACTION_APPLY_THEME");
        intent.putExtra("EXTRA_THEME_FILE_NAME", "");
        intent.putExtra("EXTRA_THEME_PKG", ti.packageName);
        intent.putExtra("EXTRA_THEME_NAME", ti.name);
        view.context.sendBroadcast(intent);
        view.applyWallpaperFromTheme(ti.packageName);
        view.dismissAndRefresh();
    }
}
