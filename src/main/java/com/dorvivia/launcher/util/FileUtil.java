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
}
