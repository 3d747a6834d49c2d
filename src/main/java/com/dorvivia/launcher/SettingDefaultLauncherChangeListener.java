package com.dorvivia.launcher;

import android.os.Build;
import android.preference.Preference;

import com.dorvivia.launcher.dialog.MaterialDialog;
import com.welrovan.atop.launcher.R;

/**
 * Change listener for the default-launcher setting.
 */
final class SettingDefaultLauncherChangeListener implements Preference.OnPreferenceChangeListener { 
	final LauncherSetting launcherSetting;

	SettingDefaultLauncherChangeListener(LauncherSetting setting) {
		launcherSetting = setting;
	}

	@Override
	public final boolean onPreferenceChange(Preference preference, Object obj) {
		LauncherSetting.GAOnPreferenceChange(preference, obj);
		// The flag is set on every change so the summary gets refreshed, even when no branch acts.
		launcherSetting.isUpdataDefaultLauncherSummarry = true;
		// obj is the requested new state. Each branch runs only when it differs from
		// pref_set_default_launcher's current check state.
		if (!((Boolean) obj).booleanValue()) {
			if (launcherSetting.pref_set_default_launcher.isChecked()) {
				LauncherSetting.GAOnPreferenceClick(preference);
				LauncherSetting.makeDefaultLauncherPre(launcherSetting);
			}
		} else if (!launcherSetting.pref_set_default_launcher.isChecked()) {
			LauncherSetting.GAOnPreferenceClick(preference);
			MaterialDialog materialdialog = new MaterialDialog(launcherSetting);
			// Build.BRAND is compared with exact, case-sensitive strings. Any other brand gets the
			// generic message.
			if (Build.BRAND.equals("Xiaomi")) {
				materialdialog.setMessage(R.string.pref_set_default_launcher_dialog_on_xiaomi_msg);
			} else if (Build.BRAND.equals("Meizu")) {
				materialdialog.setMessage(R.string.pref_set_default_launcher_dialog_on_meizu_msg);
			} else if (Build.BRAND.equals("HONOR")) {
				materialdialog.setMessage(R.string.pref_set_default_launcher_dialog_on_honor_msg);
			} else {
				materialdialog.setMessage(R.string.pref_set_default_launcher_dialog_on_msg);
			}
			materialdialog.setTitle(R.string.pref_set_default_launcher_title)
					.setPositiveButton(R.string.pref_set_default_launcher_title,
							new SettingDefaultLauncherConfirmClickListener(launcherSetting, launcherSetting, materialdialog))
					.setOnDismissListener(new SettingDefaultLauncherDismissListener(launcherSetting)).show();
		}
		// Returning true accepts the change right away. The dialog does not block it.
		return true;
	}
}
