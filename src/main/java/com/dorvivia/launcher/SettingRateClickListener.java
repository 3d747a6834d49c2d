package com.dorvivia.launcher;

import android.preference.Preference;

/**
 * Click handler that starts the rate flow.
 */
final class SettingRateClickListener implements Preference.OnPreferenceClickListener {
	final LauncherSetting launcherSetting;
	
	SettingRateClickListener(LauncherSetting launchersetting) {
		launcherSetting = launchersetting;
	}

	@Override
	public final boolean onPreferenceClick(Preference preference) {
		LauncherSetting.GAOnPreferenceClick(preference);
		LauncherSetting.rate(launcherSetting);
		// Returning false keeps default preference click handling.
		return false;
	}
}
