package com.dorvivia.launcher;

import android.preference.Preference;

import com.dorvivia.launcher.setting.data.SettingData;
import com.welrovan.sidebar.SiderBarConfigActivity;

final class SettingSidebarClickListener
        implements Preference.OnPreferenceClickListener {

    final LauncherSetting launcherSetting;

    SettingSidebarClickListener(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    /**
     * Passes the current night mode flag to the sidebar screen. Returning true marks the click as
     * handled.
     */
    public final boolean onPreferenceClick(Preference p) {
        SiderBarConfigActivity.startActivity(launcherSetting, SettingData.getNightModeEnable(launcherSetting));
        return true;
    }
}
