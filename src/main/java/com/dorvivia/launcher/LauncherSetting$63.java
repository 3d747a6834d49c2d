package com.dorvivia.launcher;

import android.preference.Preference;

/**
 * Click handler that logs the click and calls access$3000 with the activity.
 */
final class LauncherSetting$63 implements Preference.OnPreferenceClickListener {
    final LauncherSetting this$0;

    LauncherSetting$63(LauncherSetting launcherSetting) {
        this.this$0 = launcherSetting;
    }

    @Override // android.preference.Preference.OnPreferenceClickListener
    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.GAOnPreferenceClick(preference);
        LauncherSetting.access$3000(this.this$0, this.this$0);
        // Returning false keeps the default preference click handling running.
        return false;
    }
}
