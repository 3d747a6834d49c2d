package com.dorvivia.launcher;

import android.preference.Preference;

import com.dorvivia.launcher.setting.sub.FootMenuPreference;

/**
 * Click handler that shows the rate dialog.
 */
final class LauncherSetting$69 implements Preference.OnPreferenceClickListener {
    final LauncherSetting this$0;

    LauncherSetting$69(LauncherSetting launcherSetting) {
        this.this$0 = launcherSetting;
    }

    @Override // android.preference.Preference.OnPreferenceClickListener
    public final boolean onPreferenceClick(Preference preference) {
        FootMenuPreference.showRateDialog(this.this$0);
        // Returning true consumes the click.
        return true;
    }
}
