package com.welrovan.theme.store.util;

import com.dorvivia.launcher.LauncherApplication;

import java.io.File;

/** Where downloaded and DIY themes are unpacked: one folder per theme under themeDir, in the app's own storage. */
public final class ThemeFiles {
    public static String themeDir = LauncherApplication.getContext().getExternalFilesDir(null) + "/theme/";

    private ThemeFiles() {
    }

    public static boolean fileExists(String path) {
        return new File(path).exists();
    }
}
