package com.dorvivia.launcher.util;

import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

public final class FileUtil {
    private FileUtil() {
    }

    /** True when the path is not empty and a file or folder exists there. */
    public static boolean isExistsFile(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    /** The themes' folder: one folder per theme holding its icon files. */
    public static final String THEME_FILE_PATH = getBasePath() + "/theme/";

    // The launcher's folder on the storage and its backups
    public static String getBasePath() {
        return Environment.getExternalStorageDirectory().getPath() + "/launcher";
    }

    public static String getBaseBackupPath() {
        return getBasePath() + "/backup";
    }
}
