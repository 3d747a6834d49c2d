package com.dorvivia.launcher;

import android.preference.Preference;

import com.dorvivia.launcher.util.AppUtil;

/**
 * Click handler that opens this app's own store page.
 */
final class SettingUpdateClickListener implements Preference.OnPreferenceClickListener {
    final LauncherSetting launcherSetting;

    SettingUpdateClickListener(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    @Override // android.preference.Preference.OnPreferenceClickListener
    public final boolean onPreferenceClick(Preference preference) {
        AppUtil.gotoGooglePlay(this.launcherSetting, this.launcherSetting.getPackageName());
        // Returning true marks the click as consumed, so no further handling runs.
        return true;
    }
}
