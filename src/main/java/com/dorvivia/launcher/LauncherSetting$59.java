package com.dorvivia.launcher;

import android.preference.Preference;

/**
 * Click handler for the hide-notification-bar checkbox. When the click leaves it checked, the
 * checkbox is reverted and a notice dialog is shown.
 */
final class LauncherSetting$59 implements Preference.OnPreferenceClickListener {
	final LauncherSetting this$0;
	
	LauncherSetting$59(LauncherSetting launchersetting) {
		this$0 = launchersetting;
	}

	@Override
	public final boolean onPreferenceClick(Preference preference) {
		LauncherSetting.GAOnPreferenceClick(preference);
		// The checkbox toggles itself before this listener runs, so isChecked() already holds the
		// state the user just chose.
		if(this$0.pref_desktop_hide_notification_bar.isChecked()) {
			LauncherSetting.showNoticesDialog(this$0, this$0.pref_desktop_hide_notification_bar);
			this$0.pref_desktop_hide_notification_bar.setChecked(false);
		}
		return false;
	}
}
