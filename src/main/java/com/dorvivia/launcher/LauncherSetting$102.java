package com.dorvivia.launcher;

import android.preference.Preference;
import android.preference.PreferenceScreen;

final class LauncherSetting$102
        implements Preference.OnPreferenceClickListener {

    final PreferenceScreen desktop;

    LauncherSetting$102(LauncherSetting launcherSetting, PreferenceScreen preferenceScreen) {
        this.desktop = preferenceScreen;
    }

    /**
     * Returns false so the click is not consumed and normal preference handling continues after
     * the action bar setup.
     */
    public final boolean onPreferenceClick(Preference pref) {
        LauncherSetting.GAOnPreferenceClick(pref);
        LauncherSetting.initDialogActionBar(this.desktop);
        return false;
    }
}
