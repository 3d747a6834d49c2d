package com.dorvivia.launcher;

import android.preference.Preference;

final class LauncherSetting$6 implements Preference.OnPreferenceClickListener {
	final LauncherSetting this$0;
	
	LauncherSetting$6(LauncherSetting launchersetting) {
		this$0 = launchersetting;
	}

	@Override
	public final boolean onPreferenceClick(Preference preference) {
		LauncherSetting.GAOnPreferenceClick(preference);
		LauncherSetting.privacyPolicyIntent(this$0);
		// Returning false lets the standard preference click handling continue.
		return false;
	}
}
