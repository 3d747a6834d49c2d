package com.dorvivia.launcher;

import android.content.Intent;
import android.preference.Preference;

final class SettingExitClickListener
        implements Preference.OnPreferenceClickListener {

    final LauncherSetting launcherSetting;

    SettingExitClickListener(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    public final boolean onPreferenceClick(Preference pref) {
        // Broadcasts the exit action first. Only when this app is the default launcher does it
        // call makeDefaultLauncherPre, then it finishes the settings screen.
        LauncherSetting.GAOnPreferenceClick(pref);
        Intent toExit = new Intent("com.dorvivia.launcher.broadcast.action_exit_launcher");
        launcherSetting.sendBroadcast(toExit);
        if (LauncherSetting.isDefaultLauncher(launcherSetting)) {
            LauncherSetting.makeDefaultLauncherPre(launcherSetting);
        }
        launcherSetting.finish();
        return false;
    }
}
