package com.dorvivia.launcher.notificationbadge;

import android.content.Context;

import com.dorvivia.launcher.hide.ChoseNotificationAppActivity;
import com.dorvivia.launcher.setting.data.SettingData;

/** Picks the apps whose notifications show a badge on their icons (SettingData's badge apps). */
public final class DefaultBadgeAppsActivity {
    private DefaultBadgeAppsActivity() {
    }

    public static void startActivity(Context context) {
        ChoseNotificationAppActivity.startActivity(context, SettingData.getShowBadgeApps(context), "pref_show_badge_apps");
    }
}
