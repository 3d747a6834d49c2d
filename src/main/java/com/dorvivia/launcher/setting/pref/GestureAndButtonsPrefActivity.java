package com.dorvivia.launcher.setting.pref;

import android.content.Context;
import android.content.Intent;

import com.dorvivia.launcher.LauncherSetting;

/**
 * The settings opened on their gesture and buttons screen (the desktop's double tap opens it while no gesture
 * action is set).
 */
public class GestureAndButtonsPrefActivity extends LauncherSetting {
    public static void startPrefActivity(Context context) {
        context.startActivity(new Intent(context, GestureAndButtonsPrefActivity.class)
                .putExtra(EXTRA_SCREEN, "pref_gesture").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
