package com.dorvivia.launcher;

import android.preference.Preference;
import android.preference.PreferenceScreen;

final class LauncherSetting$104
        implements Preference.OnPreferenceClickListener {

    final PreferenceScreen dock;

    LauncherSetting$104(LauncherSetting launcherSetting, PreferenceScreen preferenceScreen) {
        this.dock = preferenceScreen;
    }

    /**
     * Returning false leaves the click unhandled, so the default handling of the clicked
     * preference still runs afterwards.
     */
    public final boolean onPreferenceClick(Preference pref) {
        LauncherSetting.GAOnPreferenceClick(pref);
        LauncherSetting.initDialogActionBar(this.dock);
        return false;
    }
}
