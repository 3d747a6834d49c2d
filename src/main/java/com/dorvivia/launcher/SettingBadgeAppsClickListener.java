package com.dorvivia.launcher;

import android.preference.Preference;

import com.dorvivia.launcher.notificationbadge.DefaultBadgeAppsActivity;

final class SettingBadgeAppsClickListener
        implements Preference.OnPreferenceClickListener {

    final LauncherSetting launcherSetting;

    SettingBadgeAppsClickListener(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    /**
     * Returns false, leaving the click unhandled after the default badge apps screen has been
     * started.
     */
    public final boolean onPreferenceClick(Preference pref) {
        LauncherSetting.GAOnPreferenceClick(pref);

        DefaultBadgeAppsActivity.startActivity(launcherSetting);
        return false;
    }
}
