package com.dorvivia.launcher;

import android.preference.Preference;

import com.dorvivia.launcher.dialog.MaterialDialog;
import com.dorvivia.launcher.util.SystemUIUtils;
import com.welrovan.atop.launcher.R;

/**
 * Click handler for the show-notification checkbox. Turning it on while the notification listener
 * service is disabled opens a dialog instead.
 */
final class SettingShowNotificationClickListener implements Preference.OnPreferenceClickListener {
    final LauncherSetting launcherSetting;

    SettingShowNotificationClickListener(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    @Override // android.preference.Preference.OnPreferenceClickListener
    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.GAOnPreferenceClick(preference);
        // isChecked() already reflects this click. Nothing happens when it was turned off or when
        // the service is already enabled.
        if (!this.launcherSetting.pref_desktop_show_notification.isChecked() || SystemUIUtils.isNotificationListenerServiceEnabled(this.launcherSetting)) {
            return false;
        }
        MaterialDialog materialDialog = new MaterialDialog(this.launcherSetting);
        materialDialog.setTitle(R.string.pref_desktop_show_notification_title)
                .setMessage(R.string.pref_desktop_show_notification_content);
        // Notification listeners exist only from Android 4.3 (JB MR2). Older devices get an
        // unavailable message, which replaces the one set above.
        if (Utilities.ATLEAST_JB_MR2) {
            materialDialog.setPositiveButton(R.string.yes, new SettingNotificationAccessClickListener(this.launcherSetting, materialDialog)).setNegativeButton(R.string.no, null).show();
        } else {
            materialDialog.setMessage(R.string.notify_unavailable).setNegativeButton(R.string.ok, null).show();
        }
        // The box stays unchecked in both branches until the service is actually enabled.
        this.launcherSetting.pref_desktop_show_notification.setChecked(false);
        return false;
    }
}
