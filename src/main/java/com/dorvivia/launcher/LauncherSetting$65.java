package com.dorvivia.launcher;

import android.preference.Preference;

import com.dorvivia.launcher.util.AppUtil;

/**
 * Click handler that opens this app's own store page.
 */
final class LauncherSetting$65 implements Preference.OnPreferenceClickListener {
    final LauncherSetting this$0;

    LauncherSetting$65(LauncherSetting launcherSetting) {
        this.this$0 = launcherSetting;
    }

    @Override // android.preference.Preference.OnPreferenceClickListener
    public final boolean onPreferenceClick(Preference preference) {
        AppUtil.gotoGooglePlay(this.this$0, this.this$0.getPackageName());
        // Returning true marks the click as consumed, so no further handling runs.
        return true;
    }
}
