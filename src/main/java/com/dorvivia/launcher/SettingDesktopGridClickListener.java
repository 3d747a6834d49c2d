package com.dorvivia.launcher;

import android.preference.Preference;

/**
 * Click handler that logs the click and calls access$3000 with the activity.
 */
final class SettingDesktopGridClickListener implements Preference.OnPreferenceClickListener {
    final LauncherSetting launcherSetting;

    SettingDesktopGridClickListener(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    @Override // android.preference.Preference.OnPreferenceClickListener
    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.GAOnPreferenceClick(preference);
        LauncherSetting.access$3000(this.launcherSetting, this.launcherSetting);
        // Returning false keeps the default preference click handling running.
        return false;
    }
}
