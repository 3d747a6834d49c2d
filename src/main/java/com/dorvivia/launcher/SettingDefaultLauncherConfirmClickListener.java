package com.dorvivia.launcher;

import android.view.View;

import com.dorvivia.launcher.dialog.MaterialDialog;

/** The default-launcher dialog's button: opens the home app chooser (through HomeReset) and closes the dialog. */
final class SettingDefaultLauncherConfirmClickListener implements View.OnClickListener {
    final LauncherSetting launcherSetting;
    final MaterialDialog dialog;

    SettingDefaultLauncherConfirmClickListener(LauncherSetting launcherSetting, LauncherSetting context, MaterialDialog dialog) {
        this.launcherSetting = context;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        LauncherSetting.makeDefaultLauncherPre(launcherSetting);
        dialog.dismiss();
    }
}
