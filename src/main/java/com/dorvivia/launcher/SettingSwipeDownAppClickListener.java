package com.dorvivia.launcher;

import android.preference.Preference;

final class SettingSwipeDownAppClickListener
        implements Preference.OnPreferenceClickListener {

    final LauncherSetting launcherSetting;

    SettingSwipeDownAppClickListener(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    /**
     * The clicked preference itself is passed to showAppChooserAcivity. Returning false leaves the
     * click unhandled.
     */
    public final boolean onPreferenceClick(Preference pref) {
        LauncherSetting.GAOnPreferenceClick(pref);
        LauncherSetting.showAppChooserAcivity(launcherSetting, pref);
        return false;
    }
}
