package com.dorvivia.launcher;

import android.preference.Preference;

import com.dorvivia.launcher.setting.data.SettingData;

/**
 * Click handler that asks for the teaching view to be shown and then closes the settings screen.
 */
final class LauncherSetting$7 implements Preference.OnPreferenceClickListener {
	final LauncherSetting this$0;
	
	LauncherSetting$7(LauncherSetting launchersetting) {
		this$0 = launchersetting;
	}

	@Override
	public final boolean onPreferenceClick(Preference preference) {
		LauncherSetting.GAOnPreferenceClick(preference);
		SettingData.setIsShowTeachingView(this$0, true);
		this$0.finish();
		return false;
	}
}
