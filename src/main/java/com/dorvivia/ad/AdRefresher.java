package com.dorvivia.ad;

import android.content.Context;

import com.charging.model.ChargingAdManager;

/**
 * Renews the charging and boost popups' ad once it has expired.
 */
public final class AdRefresher {
    private static AdRefresher sInstance;

    public static synchronized AdRefresher getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AdRefresher();
        }
        return sInstance;
    }

    public void refresh(Context context) {
        ChargingAdManager.getInstance().loadAd(context);
    }
}
