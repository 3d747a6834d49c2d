package com.welrovan.theme;

/** An installed icon-pack theme: its package and its label. */
public class ThemeInfo {
    private final String packageName;
    private final String appName;

    public ThemeInfo(String packageName, String appName) {
        this.packageName = packageName;
        this.appName = appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getAppName() {
        return appName;
    }
}
