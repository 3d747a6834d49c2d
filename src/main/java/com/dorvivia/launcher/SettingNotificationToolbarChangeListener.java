package com.dorvivia.launcher;

import android.content.Intent;
import android.preference.Preference;

final class SettingNotificationToolbarChangeListener implements Preference.OnPreferenceChangeListener {
    final LauncherSetting launcherSetting;

    SettingNotificationToolbarChangeListener(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    public final boolean onPreferenceChange(Preference pref, Object newValue) {
        // An intent is sent only when the new value differs from the current checked state.
        // Operation 100 is sent for on and 101 for off.
        if (!newValue.equals(launcherSetting.pref_enable_notification_toolbar.isChecked())) {
            if (((Boolean) newValue).booleanValue()) {
                launcherSetting.startService(new Intent("com.dorvivia.launcher.ACTION_NOTIFICATION_TOOLBAR").setPackage(launcherSetting.getPackageName()).putExtra("extra_tools_notify_operation", 100));
            } else {
                launcherSetting.startService(new Intent("com.dorvivia.launcher.ACTION_NOTIFICATION_TOOLBAR").setPackage(launcherSetting.getPackageName()).putExtra("extra_tools_notify_operation", 101));
            }
        }
        // Returning true lets the preference store the new value.
        return true;
    }
}
