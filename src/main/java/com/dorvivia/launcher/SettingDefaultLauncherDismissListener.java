package com.dorvivia.launcher;

import android.content.DialogInterface;

/** The default-launcher dialog closed: the switch shows again whether this launcher is the default. */
final class SettingDefaultLauncherDismissListener implements DialogInterface.OnDismissListener {
    final LauncherSetting launcherSetting;

    SettingDefaultLauncherDismissListener(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        launcherSetting.pref_set_default_launcher.setChecked(LauncherSetting.isDefaultLauncher(launcherSetting));
    }
}
