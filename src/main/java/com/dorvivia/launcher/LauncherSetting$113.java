package com.dorvivia.launcher;

import android.preference.Preference;
import android.preference.PreferenceScreen;

final class LauncherSetting$113
        implements Preference.OnPreferenceClickListener {

    final PreferenceScreen about;

    LauncherSetting$113(LauncherSetting launcherSetting, PreferenceScreen preferenceScreen) {
        this.about = preferenceScreen;
    }

    /**
     * Returning false leaves the click unhandled, so the default handling of the clicked
     * preference still runs afterwards.
     */
    public final boolean onPreferenceClick(Preference pref) {
        LauncherSetting.GAOnPreferenceClick(pref);

        LauncherSetting.initDialogActionBar(this.about);
        return false;
    }
}
