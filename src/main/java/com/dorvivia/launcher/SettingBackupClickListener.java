package com.dorvivia.launcher;

import android.preference.Preference;

final class SettingBackupClickListener
        implements Preference.OnPreferenceClickListener {

    final LauncherSetting launcherSetting;

    SettingBackupClickListener(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    /**
     * Opens the backup dialog. Returning false leaves the click unhandled for default processing.
     */
    public final boolean onPreferenceClick(Preference pref) {
        LauncherSetting.GAOnPreferenceClick(pref);
        LauncherSetting.createBackupDialog(launcherSetting);
        return false;
    }
}
