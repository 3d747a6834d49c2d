package com.dorvivia.launcher;

import android.preference.Preference;
import android.preference.PreferenceScreen;

final class LauncherSetting$105
        implements Preference.OnPreferenceClickListener {

    final PreferenceScreen folder;

    LauncherSetting$105(LauncherSetting launcherSetting, PreferenceScreen preferenceScreen) {
        this.folder = preferenceScreen;
    }

    /**
     * Returns false so the click is not consumed and normal preference handling continues after
     * the action bar setup.
     */
    public final boolean onPreferenceClick(Preference pref) {
        LauncherSetting.GAOnPreferenceClick(pref);
        LauncherSetting.initDialogActionBar(this.folder);
        return false;
    }
}
