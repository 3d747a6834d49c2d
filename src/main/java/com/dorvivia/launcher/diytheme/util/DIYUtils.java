package com.dorvivia.launcher.diytheme.util;

import com.welrovan.theme.store.util.ThemeFiles;

import java.io.File;

/** DIY themes are kept like downloaded ones, in a folder named after the theme under ThemeFiles.themeDir. */
public final class DIYUtils {
    private DIYUtils() {
    }

    public static boolean checkLocalDIYThemeExists(String name) {
        return name != null && new File(ThemeFiles.themeDir + name).isDirectory();
    }
}
