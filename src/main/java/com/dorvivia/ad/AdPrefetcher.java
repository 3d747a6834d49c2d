/*
 * Holds one shared instance whose prefetch hands the load to ThirdPartyNativeAdManager.
 */
package com.dorvivia.ad;

import android.content.Context;

/**
 * Fetches the third-party native ad ahead of time.
 */
public final class AdPrefetcher {
    private static AdPrefetcher sInstance;

    /**
     * The context is not used; the instance is created on the first call.
     */
    public static synchronized AdPrefetcher getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AdPrefetcher();
        }
        return sInstance;
    }

    public void prefetch(Context context) {
        ThirdPartyNativeAdManager.getInstance().loadAd(context);
    }
}
