package com.dorvivia.launcher;

import android.preference.Preference;

/**
 * Click handler for the icon-scale preference.
 */
final class SettingIconScaleClickListener implements Preference.OnPreferenceClickListener {
    final LauncherSetting launcherSetting;

    SettingIconScaleClickListener(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    @Override // android.preference.Preference.OnPreferenceClickListener
    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.GAOnPreferenceClick(preference);
        // Passes the activity and pref_desktop_icon_scale to showIconScaleDialog. Returning false keeps
        // default click handling.
        LauncherSetting.showIconScaleDialog(this.launcherSetting, this.launcherSetting, this.launcherSetting.pref_desktop_icon_scale);
        return false;
    }
}
