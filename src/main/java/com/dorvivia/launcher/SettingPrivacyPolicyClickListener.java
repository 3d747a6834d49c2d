/*
 * Logs the preference click, then passes the settings activity to privacyPolicyIntent to open the
 * privacy policy.
 */
package com.dorvivia.launcher;

import android.preference.Preference;

final class SettingPrivacyPolicyClickListener implements Preference.OnPreferenceClickListener {
	final LauncherSetting launcherSetting;
	
	SettingPrivacyPolicyClickListener(LauncherSetting launchersetting) {
		launcherSetting = launchersetting;
	}

	@Override
	public final boolean onPreferenceClick(Preference preference) {
		// Logging comes first, so the click is recorded before the policy opens.
		LauncherSetting.GAOnPreferenceClick(preference);
		LauncherSetting.privacyPolicyIntent(launcherSetting);
		// Returning false lets the standard preference click handling continue.
		return false;
	}
}
