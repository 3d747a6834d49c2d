package com.dorvivia.launcher;

import android.preference.Preference;

import com.charging.model.ChargingManager;
import com.charging.model.ChargingThemeSetting;

final class SettingChargingScreenChangeListener implements Preference.OnPreferenceChangeListener {
    final LauncherSetting launcherSetting;

    SettingChargingScreenChangeListener(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    /**
     * Keeps ChargingThemeSetting and ChargingManager in step with the switch. newValue must be a
     * Boolean or the cast throws. Returning true stores it.
     */
    public final boolean onPreferenceChange(Preference pref, Object newValue) {
        if (((Boolean) newValue).booleanValue()) {
            ChargingThemeSetting.setEnabled(launcherSetting, true);
            ChargingManager.getInstance(launcherSetting.getApplicationContext()).enable();
        } else {
            ChargingThemeSetting.setEnabled(launcherSetting, false);
            ChargingManager.getInstance(launcherSetting.getApplicationContext()).disable();
        }
        return true;
    }
}
