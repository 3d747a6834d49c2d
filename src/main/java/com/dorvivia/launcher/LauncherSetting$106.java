package com.dorvivia.launcher;

import android.preference.Preference;
import android.preference.PreferenceScreen;

final class LauncherSetting$106
        implements Preference.OnPreferenceClickListener {

    final PreferenceScreen theme;

    LauncherSetting$106(LauncherSetting launcherSetting, PreferenceScreen preferenceScreen) {
        this.theme = preferenceScreen;
    }

    /**
     * Returning false leaves the click unhandled, so the default handling of the clicked
     * preference still runs afterwards.
     */
    public final boolean onPreferenceClick(Preference pref) {
        LauncherSetting.GAOnPreferenceClick(pref);
        LauncherSetting.initDialogActionBar(this.theme);
        return false;
    }
}
