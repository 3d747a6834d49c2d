package com.dorvivia.launcher.util;

import android.text.TextUtils;

import java.io.File;

public final class FileUtil {
    private FileUtil() {
    }

    /** True when the path is not empty and a file or folder exists there. */
    public static boolean isExistsFile(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    // desktop: edit screen files
    /** The themes' folder: one folder per theme holding its icon files. */
    public static final String THEME_FILE_PATH = getBasePath() + "/theme/";

    /** The app's folder on the external storage. */
    public static String getBasePath() {
        return android.os.Environment.getExternalStorageDirectory().getAbsolutePath() + "/launcher";
    }
}
