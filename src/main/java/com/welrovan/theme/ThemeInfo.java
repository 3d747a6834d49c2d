package com.welrovan.theme;

import android.graphics.drawable.Drawable;

/** An installed icon-pack theme: its package, its label and its icon. */
public class ThemeInfo {
    private final String packageName;
    private final String appName;
    private Drawable icon;

    public ThemeInfo(String packageName, String appName) {
        this.packageName = packageName;
        this.appName = appName;
    }

    public ThemeInfo(String packageName, String appName, Drawable icon) {
        this(packageName, appName);
        this.icon = icon;
    }

    public Drawable getIcon() {
        return icon;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getAppName() {
        return appName;
    }
}
