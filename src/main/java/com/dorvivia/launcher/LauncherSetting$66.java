package com.dorvivia.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dorvivia.launcher.setting.data.SettingData;
import com.welrovan.atop.launcher.R;

/**
 * Receiver for the color-theme broadcast. It updates the icon-theme summary and the stored theme
 * package and name.
 */
final class LauncherSetting$66 extends BroadcastReceiver {
    final LauncherSetting this$0;

    LauncherSetting$66(LauncherSetting launcherSetting) {
        this.this$0 = launcherSetting;
    }

    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Any other action is ignored.
        if (action.equals("com.dorvivia.launcher.ACTION_COLOR_THEME_SETTING")) {
            this.this$0.pref_icon_theme.setSummary(this.this$0.getString(R.string.android_color_theme));
            // EXTRA_PREF_CHANGE stores the default theme package, otherwise the colour theme's.
            if (intent.getBooleanExtra("EXTRA_PREF_CHANGE", false)) {
                SettingData.setThemePackageName(this.this$0, "com.dorvivia.launcher");
            } else {
                SettingData.setThemePackageName(this.this$0, "com.dorvivia.launcher.colortheme");
            }
            SettingData.setThemeAppName(this.this$0, this.this$0.getString(R.string.android_color_theme));
        }
    }
}
