package com.dorvivia.launcher;

import android.preference.Preference;

/**
 * Click handler that starts the rate flow.
 */
final class LauncherSetting$8 implements Preference.OnPreferenceClickListener {
	final LauncherSetting this$0;
	
	LauncherSetting$8(LauncherSetting launchersetting) {
		this$0 = launchersetting;
	}

	@Override
	public final boolean onPreferenceClick(Preference preference) {
		LauncherSetting.GAOnPreferenceClick(preference);
		LauncherSetting.rate(this$0);
		// Returning false keeps default preference click handling.
		return false;
	}
}
