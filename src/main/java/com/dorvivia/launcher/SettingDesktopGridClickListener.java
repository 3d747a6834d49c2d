package com.dorvivia.launcher;

import android.preference.Preference;

/**
 * Click handler that logs the click and calls showDesktopGridDialog with the activity.
 */
final class SettingDesktopGridClickListener implements Preference.OnPreferenceClickListener {
    final LauncherSetting launcherSetting;

    SettingDesktopGridClickListener(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    @Override // android.preference.Preference.OnPreferenceClickListener
    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.GAOnPreferenceClick(preference);
        LauncherSetting.showDesktopGridDialog(this.launcherSetting, this.launcherSetting);
        // Returning false keeps the default preference click handling running.
        return false;
    }
}
