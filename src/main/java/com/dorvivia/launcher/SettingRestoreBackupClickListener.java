package com.dorvivia.launcher;

import android.preference.Preference;

final class SettingRestoreBackupClickListener
        implements Preference.OnPreferenceClickListener {

    final LauncherSetting launcherSetting;

    SettingRestoreBackupClickListener(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    /**
     * Calls the instance method createRestoreDialog. Returning false leaves the click unhandled
     * for default processing.
     */
    public final boolean onPreferenceClick(Preference pref) {
        LauncherSetting.GAOnPreferenceClick(pref);

        launcherSetting.createRestoreDialog();
        return false;
    }
}
