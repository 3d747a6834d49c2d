package com.dorvivia.launcher;

import android.preference.Preference;

/**
 * Click handler for the icon-scale preference.
 */
final class LauncherSetting$62 implements Preference.OnPreferenceClickListener {
    final LauncherSetting this$0;

    LauncherSetting$62(LauncherSetting launcherSetting) {
        this.this$0 = launcherSetting;
    }

    @Override // android.preference.Preference.OnPreferenceClickListener
    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.GAOnPreferenceClick(preference);
        // Passes the activity and pref_desktop_icon_scale to access$1400. Returning false keeps
        // default click handling.
        LauncherSetting.access$1400(this.this$0, this.this$0, this.this$0.pref_desktop_icon_scale);
        return false;
    }
}
