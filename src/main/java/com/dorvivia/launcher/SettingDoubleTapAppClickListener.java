package com.dorvivia.launcher;

import android.preference.Preference;

final class SettingDoubleTapAppClickListener
        implements Preference.OnPreferenceClickListener {

    final LauncherSetting launcherSetting;

    SettingDoubleTapAppClickListener(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    /**
     * Shares its body with the other chooser listeners, and the clicked preference is passed
     * through unchanged.
     */
    public final boolean onPreferenceClick(Preference pref) {
        LauncherSetting.GAOnPreferenceClick(pref);
        LauncherSetting.showAppChooserAcivity(launcherSetting, pref);
        return false;
    }
}
