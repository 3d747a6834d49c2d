package com.charging.model;

import android.content.Context;

/** Keeps whether the charging screen's theme is in use, beside the charging screen switch. */
public final class ChargingThemeSetting {
    private ChargingThemeSetting() {
    }

    public static void setEnabled(Context context, boolean enabled) {
        context.getSharedPreferences("charging_theme", Context.MODE_PRIVATE).edit().putBoolean("enabled", enabled)
                .apply();
    }
}
