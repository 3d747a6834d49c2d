package com.dorvivia.launcher;

import android.preference.Preference;

/**
 * Click handler for the hide-notification-bar checkbox. When the click leaves it checked, the
 * checkbox is reverted and a notice dialog is shown.
 */
final class SettingHideNotificationBarClickListener implements Preference.OnPreferenceClickListener {
	final LauncherSetting launcherSetting;
	
	SettingHideNotificationBarClickListener(LauncherSetting launchersetting) {
		launcherSetting = launchersetting;
	}

	@Override
	public final boolean onPreferenceClick(Preference preference) {
		LauncherSetting.GAOnPreferenceClick(preference);
		// The checkbox toggles itself before this listener runs, so isChecked() already holds the
		// state the user just chose.
		if(launcherSetting.pref_desktop_hide_notification_bar.isChecked()) {
			LauncherSetting.showNoticesDialog(launcherSetting, launcherSetting.pref_desktop_hide_notification_bar);
			launcherSetting.pref_desktop_hide_notification_bar.setChecked(false);
		}
		return false;
	}
}
