package com.dorvivia.cleanupwidget;

import java.util.Locale;

/** A memory size for people: "512 MB", "1.5 GB". */
public final class MemoryFormatter {
    private MemoryFormatter() {
    }

    public static String format(long bytes) {
        long mb = bytes >> 20;
        return mb >= 1024 ? String.format(Locale.US, "%.1f GB", mb / 1024f) : mb + " MB";
    }
}
