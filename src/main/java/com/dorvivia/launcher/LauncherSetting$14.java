package com.dorvivia.launcher;

import android.preference.Preference;

final class LauncherSetting$14
        implements Preference.OnPreferenceClickListener {

    final LauncherSetting launcherSetting;

    LauncherSetting$14(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    /**
     * Passes false to showImportDialog. Returning false leaves the click unhandled.
     */
    public final boolean onPreferenceClick(Preference pref) {
        LauncherSetting.GAOnPreferenceClick(pref);
        LauncherSetting.showImportDialog(launcherSetting, false);
        return false;
    }
}
