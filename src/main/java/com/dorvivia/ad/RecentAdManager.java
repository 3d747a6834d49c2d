/*
 * Keeps one process-wide manager that builds and loads a native ad for a placement id. The id is
 * "recent" until setFacebookPid supplies another.
 */
package com.dorvivia.ad;

import android.content.Context;

import com.jalnotia.ads.NativeAd;

/**
 * The native ad of the recent-apps screen, on the placement the version config gives.
 */
public final class RecentAdManager {
    private static RecentAdManager sInstance;
    private static String sPid = "recent";
    NativeAd mNativeAd;

    public static synchronized RecentAdManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new RecentAdManager();
        }
        return sInstance;
    }

    public static void setFacebookPid(String pid) {
        // A null or empty id is ignored, so the last valid id stays in use.
        if (pid != null && !pid.isEmpty()) {
            sPid = pid;
        }
    }

    public void loadAd(Context context) {
        // Each call replaces the previous ad object with a new one on the current id.
        mNativeAd = new NativeAd(context, sPid);
        mNativeAd.loadAd();
    }
}
