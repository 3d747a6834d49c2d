package com.dorvivia.launcher;

import android.content.DialogInterface;

/** The default-launcher dialog closed: the switch shows again whether this launcher is the default. */
final class LauncherSetting$97 implements DialogInterface.OnDismissListener {
    final LauncherSetting launcherSetting;

    LauncherSetting$97(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        launcherSetting.pref_set_default_launcher.setChecked(LauncherSetting.isDefaultLauncher(launcherSetting));
    }
}
