package com.dorvivia.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dorvivia.launcher.setting.data.SettingData;

/**
 * Receiver that resyncs the notification-toolbar checkbox from the stored setting whenever its
 * broadcast arrives.
 */
final class LauncherSetting$64 extends BroadcastReceiver {
    final LauncherSetting this$0;

    LauncherSetting$64(LauncherSetting launcherSetting) {
        this.this$0 = launcherSetting;
    }

    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        // The null check skips the update while the preference field has not been assigned.
        if (this.this$0.pref_enable_notification_toolbar != null) {
            this.this$0.pref_enable_notification_toolbar.setChecked(SettingData.getCommonEnableNotificationToolbar(this.this$0.getApplicationContext()));
        }
    }
}
