package com.dorvivia.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

final class LauncherSetting$2 extends BroadcastReceiver {
    final LauncherSetting launcherSetting;

    LauncherSetting$2(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    /**
     * Infinite scrolling is turned off only for the sidebar Google Now action with extra_boolean
     * true. A null preference is skipped, and shouldCommit follows setChecked.
     */
    public final void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        if ((TextUtils.equals(intent.getAction(), "com.dorvivia.launcher.LauncherSetting.ACTION_CHANGE_BY_SIDEBAR_GOOGLENOW")) && (intent.getBooleanExtra("extra_boolean", false)) && (launcherSetting.pref_destop_enable_infinite_scrolling != null)) {
            launcherSetting.pref_destop_enable_infinite_scrolling.setChecked(false);
            launcherSetting.pref_destop_enable_infinite_scrolling.shouldCommit();
        }
    }
}
