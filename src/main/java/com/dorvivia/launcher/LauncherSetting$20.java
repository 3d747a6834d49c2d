package com.dorvivia.launcher;

import android.preference.Preference;

final class LauncherSetting$20
        implements Preference.OnPreferenceClickListener {

    final LauncherSetting launcherSetting;

    LauncherSetting$20(LauncherSetting launcherSetting) {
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
