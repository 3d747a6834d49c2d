package com.charging.stats;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Remembers the last click on each recommended package: where it was clicked (place) and when, in
 * the prefs "ad_click_tracker" as "place|time", so a later install can be put down to that click.
 */
public final class AdClickTracker {
    private static AdClickTracker instance;
    private final SharedPreferences prefs;

    private AdClickTracker(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("ad_click_tracker", Context.MODE_PRIVATE);
    }

    public static synchronized AdClickTracker getInstance(Context context) {
        if (instance == null) {
            instance = new AdClickTracker(context);
        }
        return instance;
    }

    /** A click on a row without a package is not kept. */
    public void recordClick(String packageName, int place) {
        if (packageName != null && packageName.length() > 0) {
            prefs.edit().putString(packageName, place + "|" + System.currentTimeMillis()).apply();
        }
    }
}
