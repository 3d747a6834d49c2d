/*
 * Shows the rate dialog through FootMenuPreference.showRateDialog whenever the preference is
 * clicked, handing over the settings activity held since construction.
 */
package com.dorvivia.launcher;

import android.preference.Preference;

import com.dorvivia.launcher.setting.sub.FootMenuPreference;

/**
 * Click handler that shows the rate dialog.
 */
final class SettingFeedbackRateClickListener implements Preference.OnPreferenceClickListener {
    final LauncherSetting launcherSetting;

    SettingFeedbackRateClickListener(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    @Override // android.preference.Preference.OnPreferenceClickListener
    public final boolean onPreferenceClick(Preference preference) {
        // Unlike SettingRateClickListener, this sends no click event through GAOnPreferenceClick
        // before the dialog opens.
        FootMenuPreference.showRateDialog(this.launcherSetting);
        // Returning true consumes the click.
        return true;
    }
}
