/*
 * A process-wide singleton that holds the application context. setFacebookPid changes the static
 * placement used by the next loadAd. Each loadAd replaces mNativeAd with a new NativeAd and starts
 * loading it.
 */
package com.charging.ad;

import android.content.Context;

import com.jalnotia.ads.NativeAd;

/**
 * The native ad of the boost result, on the placement the version config gives.
 */
public final class BoosterAdManager {
    private static BoosterAdManager sInstance;
    private static String sPid = "booster";
    private final Context mContext;
    NativeAd mNativeAd;

    private BoosterAdManager(Context context) {
        mContext = context;
    }

    public static synchronized BoosterAdManager getInstance(Context context) {
        if (sInstance == null) {
            // Keeps the application context, so the singleton does not hold on to an activity.
            sInstance = new BoosterAdManager(context.getApplicationContext());
        }
        return sInstance;
    }

    public static void setFacebookPid(String pid) {
        // A null or empty id is ignored, and the previous placement stays in use.
        if (pid != null && !pid.isEmpty()) {
            sPid = pid;
        }
    }

    public void loadAd() {
        mNativeAd = new NativeAd(mContext, sPid);
        mNativeAd.loadAd();
    }
}
