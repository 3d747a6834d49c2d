package com.welrovan.theme.store.util;

import android.os.Environment;

import java.io.File;

/** Where downloaded and DIY themes are unpacked: one folder per theme under themeDir. */
public final class ThemeFiles {
    public static String themeDir = Environment.getExternalStorageDirectory().getPath() + "/.launcher_theme/";

    private ThemeFiles() {
    }

    public static boolean fileExists(String path) {
        return new File(path).exists();
    }
}
