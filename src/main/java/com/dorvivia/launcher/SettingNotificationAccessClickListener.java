/*
 * SettingShowNotificationClickListener passes in the dialog this listener is attached to, so one
 * click leaves for the system screen and closes that dialog.
 */
package com.dorvivia.launcher;

import android.content.Intent;
import android.view.View;

import com.dorvivia.launcher.dialog.MaterialDialog;

/**
 * Positive-button handler that opens the system notification listener settings.
 */
final class SettingNotificationAccessClickListener implements View.OnClickListener {
    final MaterialDialog dialog;
    final LauncherSetting launcherSetting;

    SettingNotificationAccessClickListener(LauncherSetting launcherSetting, MaterialDialog materialDialog) {
        this.launcherSetting = launcherSetting;
        this.dialog = materialDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
        // NEW_TASK asks for a separate task for the system screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.launcherSetting.startActivity(intent);
        // Dismissal follows startActivity, so if the start throws, the dialog stays open.
        this.dialog.dismiss();
    }
}
