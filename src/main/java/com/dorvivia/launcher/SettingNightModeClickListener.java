package com.dorvivia.launcher;

import android.content.Intent;
import android.preference.Preference;

import com.dorvivia.launcher.setting.pref.NightModePreActivity;

final class SettingNightModeClickListener
        implements Preference.OnPreferenceClickListener {

    final LauncherSetting launcherSetting;

    SettingNightModeClickListener(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    /**
     * Uses request code 1112, the same code as the drawer screen, so both results arrive under one
     * code.
     */
    public final boolean onPreferenceClick(Preference p) {
        Intent intent = new Intent(launcherSetting, NightModePreActivity.class);
        launcherSetting.startActivityForResult(intent, 1112);
        return false;
    }
}
