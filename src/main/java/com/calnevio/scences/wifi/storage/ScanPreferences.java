/*
 * Reads the preference file in two ways. The one-argument getters and the puts go through a
 * PrefsWrapper opened once in the constructor. The getters that take a default, and remove(), open
 * the SharedPreferences by name on each call.
 */
package com.calnevio.scences.wifi.storage;

import android.content.Context;

import com.calnevio.scences.wifi.prefs.PrefsWrapper;

/**
 * The wifi scan's stored counters and switches (file "wifi_scan_prefs"); each put is committed.
 */
public final class ScanPreferences {
    static final String NAME = "wifi_scan_prefs";
    private final Context context;
    private final PrefsWrapper prefs;

    public ScanPreferences(Context context) {
        // Holds the application context, so the object can outlive the component that made it.
        this.context = context.getApplicationContext();
        this.prefs = PrefsWrapper.open(this.context, NAME);
    }

    public int getInt(String key) {
        return prefs.getInt(key);
    }

    public void putInt(String key, int value) {
        prefs.putInt(key, value);
        prefs.commit();
    }

    public long getLong(String key) {
        return prefs.getLong(key);
    }

    public void putLong(String key, long value) {
        prefs.putLong(key, value);
        prefs.commit();
    }

    public boolean getBoolean(String key) {
        return prefs.getBoolean(key);
    }

    /**
     * defValue is returned only when the key is absent.
     */
    public boolean getBoolean(String key, boolean defValue) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getBoolean(key, defValue);
    }

    public String getString(String key, String defValue) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, defValue);
    }

    public void remove(String key) {
        // Writes with apply, which queues the change, while the puts call commit on the wrapper.
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().remove(key).apply();
    }
}
