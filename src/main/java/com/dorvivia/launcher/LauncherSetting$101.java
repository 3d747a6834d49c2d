package com.dorvivia.launcher;

import android.preference.Preference;
import android.preference.PreferenceScreen;

final class LauncherSetting$101
        implements Preference.OnPreferenceClickListener {

    final PreferenceScreen common;

    LauncherSetting$101(LauncherSetting launcherSetting, PreferenceScreen preferenceScreen) {
        this.common = preferenceScreen;
    }

    /**
     * Returning false leaves the click unhandled, so the default handling of the clicked
     * preference still runs afterwards.
     */
    public final boolean onPreferenceClick(Preference pref) {
        LauncherSetting.GAOnPreferenceClick(pref);
        LauncherSetting.initDialogActionBar(this.common);
        return false;
    }
}
