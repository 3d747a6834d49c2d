package com.dorvivia.launcher.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Reads image files.
 */
public final class BitmapUtil {
    private BitmapUtil() {
    }

    public static Bitmap getBitmap(String path) {
        return BitmapFactory.decodeFile(path);
    }

    /** The image, read at the smallest power-of-two reduction that keeps it at least width x height. */
    public static Bitmap getBitmap(String path, int width, int height) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        int sample = 1;
        while (opts.outWidth / (sample * 2) >= width && opts.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, opts);
    }
}
