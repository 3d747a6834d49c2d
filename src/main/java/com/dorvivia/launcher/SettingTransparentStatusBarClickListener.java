package com.dorvivia.launcher;

import android.preference.Preference;

/**
 * Click handler for the transparent-status-bar clone checkbox.
 */
final class SettingTransparentStatusBarClickListener implements Preference.OnPreferenceClickListener {
    final LauncherSetting launcherSetting;

    SettingTransparentStatusBarClickListener(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    @Override // android.preference.Preference.OnPreferenceClickListener
    public final boolean onPreferenceClick(Preference preference) {
        // It only logs the click. Every path returns false, so the default preference click
        // handling always continues.
        LauncherSetting.GAOnPreferenceClick(preference);
        if (!this.launcherSetting.pref_desktop_transparent_status_bar_clone.isChecked()) {
            return false;
        }
        return false;
    }
}
