package com.dorvivia.launcher;

import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.welrovan.theme.ThemeInfo;

/**
 * Handler for the icon-theme preference.
 */
final class LauncherSetting$75 extends Handler {
    final LauncherSetting this$0;

    LauncherSetting$75(LauncherSetting launcherSetting) {
        this.this$0 = launcherSetting;
    }

    @Override // android.os.Handler
    public final void handleMessage(Message message) {
        switch (message.what) {
            // what 0 requires obj to be a ThemeInfo. Its icon becomes the preference's widget.
            case 0:
                ThemeInfo themeInfo = (ThemeInfo) message.obj;
                ImageView imageView = new ImageView(this.this$0);
                imageView.setImageDrawable(themeInfo.getIcon());
                this.this$0.pref_icon_theme.setWidgetLayout(imageView);
                return;
            case 1:
                // what 1 searches for GO launcher themes using the application context. Other
                // codes are ignored.
                LauncherSetting.searchGOLauncherTheme(LauncherApplication.getContext(), "com.gau.go.launcherex.theme");
                return;
            default:
                return;
        }
    }
}
