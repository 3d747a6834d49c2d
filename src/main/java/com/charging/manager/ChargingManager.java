package com.charging.manager;

import android.content.Context;
import android.content.SharedPreferences;

/** The charging screen's switch: whether the charging screen shows while the phone charges. */
public final class ChargingManager {
    static final String PREFS = "charging_manager";
    private static ChargingManager sInstance;
    private final SharedPreferences mPrefs;

    private ChargingManager(Context context) {
        mPrefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized ChargingManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ChargingManager(context.getApplicationContext());
        }
        return sInstance;
    }

    public void enable() {
        mPrefs.edit().putBoolean("enabled", true).apply();
    }

    public void disable() {
        mPrefs.edit().putBoolean("enabled", false).apply();
    }
}
