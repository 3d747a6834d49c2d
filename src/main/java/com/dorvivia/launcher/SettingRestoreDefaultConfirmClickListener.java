/*
 * Holds the activity, which restorePrefValue receives as its context, and the dialog it is
 * attached to; SettingRestoreDefaultClickListener passes both in when it builds that dialog.
 */
package com.dorvivia.launcher;

import android.view.View;

import com.dorvivia.launcher.dialog.MaterialDialog;
import com.dorvivia.launcher.setting.data.SettingData;

/**
 * Confirm handler that calls SettingData.restorePrefValue and then closes the dialog.
 */
final class SettingRestoreDefaultConfirmClickListener implements View.OnClickListener {
    final MaterialDialog dialog;
    final LauncherSetting launcherSetting;

    SettingRestoreDefaultConfirmClickListener(LauncherSetting launcherSetting, MaterialDialog materialDialog) {
        this.launcherSetting = launcherSetting;
        this.dialog = materialDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        SettingData.restorePrefValue(this.launcherSetting);
        // Dismissal follows the restore, so if restorePrefValue throws, the dialog stays open.
        this.dialog.dismiss();
    }
}
