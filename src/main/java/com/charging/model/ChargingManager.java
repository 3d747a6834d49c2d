/*
 * Keeps a persisted on/off switch for the charging screen and, once init has run, listens for the
 * charger being plugged in. On each plug-in, if the switch is on and the user has not paid, it
 * asks ChargingAdManager to start or serve the popup ad and then starts the popup activity marked
 * as the charging ad. The switch lives in the prefs charging_config under charging_enabled and is
 * off by default.
 */
package com.charging.model;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.charging.ad.ChargingConfig;
import com.dorvivia.widget.ClearAdDialogActivity;

/**
 * The charging screen's switch (the settings' enable/disable, off until turned on) and its start with the launcher:
 * while it is on, plugging the charger in loads the charging popup's ad and shows the popup to a user who has not
 * paid.
 */
public final class ChargingManager {
    private static ChargingManager sInstance;
    private Context mContext;
    private boolean mRegistered;

    private final BroadcastReceiver mPowerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (isEnabled() && !ChargingConfig.isPrimeUser()) {
                ChargingAdManager.getInstance().loadAd(context);
                ClearAdDialogActivity.start(context, new Intent().putExtra("extra_charging_ad", true)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        }
    };

    public static synchronized ChargingManager getInstance() {
        if (sInstance == null) {
            sInstance = new ChargingManager();
        }
        return sInstance;
    }

    public static ChargingManager getInstance(Context context) {
        ChargingManager manager = getInstance();
        // The context is set only if none is set yet, so a later init still replaces it.
        if (manager.mContext == null) {
            manager.mContext = context.getApplicationContext();
        }
        return manager;
    }

    public void init(Context context) {
        mContext = context.getApplicationContext();
        // mRegistered keeps repeated init calls from registering the receiver twice.
        if (!mRegistered) {
            mContext.registerReceiver(mPowerReceiver, new IntentFilter(Intent.ACTION_POWER_CONNECTED));
            mRegistered = true;
        }
    }

    /**
     * Requires mContext, which init or getInstance(Context) sets; the no-argument getInstance
     * alone leaves it null.
     */
    public boolean isEnabled() {
        return mContext.getSharedPreferences("charging_config", Context.MODE_PRIVATE).getBoolean("charging_enabled", false);
    }

    public void enable() {
        mContext.getSharedPreferences("charging_config", Context.MODE_PRIVATE).edit().putBoolean("charging_enabled", true).apply();
    }

    public void disable() {
        mContext.getSharedPreferences("charging_config", Context.MODE_PRIVATE).edit().putBoolean("charging_enabled", false).apply();
    }
}
