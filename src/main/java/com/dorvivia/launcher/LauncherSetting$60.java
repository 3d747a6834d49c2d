package com.dorvivia.launcher;

import android.preference.Preference;

/**
 * Click handler for the transparent-status-bar clone checkbox.
 */
final class LauncherSetting$60 implements Preference.OnPreferenceClickListener {
    final LauncherSetting this$0;

    LauncherSetting$60(LauncherSetting launcherSetting) {
        this.this$0 = launcherSetting;
    }

    @Override // android.preference.Preference.OnPreferenceClickListener
    public final boolean onPreferenceClick(Preference preference) {
        // It only logs the click. Every path returns false, so the default preference click
        // handling always continues.
        LauncherSetting.GAOnPreferenceClick(preference);
        if (!this.this$0.pref_desktop_transparent_status_bar_clone.isChecked()) {
            return false;
        }
        return false;
    }
}
