package com.dorvivia.launcher;

import android.preference.Preference;

import com.dorvivia.launcher.setting.data.SettingData;

/**
 * Click handler that asks for the teaching view to be shown and then closes the settings screen.
 */
final class SettingTutorialClickListener implements Preference.OnPreferenceClickListener {
	final LauncherSetting launcherSetting;
	
	SettingTutorialClickListener(LauncherSetting launchersetting) {
		launcherSetting = launchersetting;
	}

	@Override
	public final boolean onPreferenceClick(Preference preference) {
		LauncherSetting.GAOnPreferenceClick(preference);
		SettingData.setIsShowTeachingView(launcherSetting, true);
		launcherSetting.finish();
		return false;
	}
}
