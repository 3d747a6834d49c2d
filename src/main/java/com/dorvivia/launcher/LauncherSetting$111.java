package com.dorvivia.launcher;

import android.preference.Preference;
import android.preference.PreferenceScreen;

final class LauncherSetting$111
        implements Preference.OnPreferenceClickListener {

    final PreferenceScreen gesture;

    LauncherSetting$111(LauncherSetting launcherSetting, PreferenceScreen preferenceScreen) {
        this.gesture = preferenceScreen;
    }

    /**
     * Returning false leaves the click unhandled, so the default handling of the clicked
     * preference still runs afterwards.
     */
    public final boolean onPreferenceClick(Preference pref) {
        LauncherSetting.GAOnPreferenceClick(pref);
        LauncherSetting.initDialogActionBar(this.gesture);
        return false;
    }
}
