package com.dorvivia.ad;

import android.content.Context;

/**
 * Loads the desktop's native ad ahead of time, so it is ready when the drawer or a popup shows it.
 */
public final class AdPreloader {
    private static AdPreloader sInstance;

    public static synchronized AdPreloader getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AdPreloader();
        }
        return sInstance;
    }

    public void preload(Context context) {
        BatNativeAdManager.getInstance().loadAd(context);
    }
}
