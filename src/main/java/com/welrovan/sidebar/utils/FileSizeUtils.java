package com.welrovan.sidebar.utils;

import java.util.Locale;

/** Byte counts as short text in binary units: 512 B, 1.5 KB, 3.2 GB. */
public final class FileSizeUtils {
    private FileSizeUtils() {
    }

    public static String formatFileSize(long bytes) {
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        double size = bytes;
        int unit = 0;
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        return unit == 0 ? bytes + " B" : String.format(Locale.US, "%.1f %s", size, units[unit]);
    }
}
