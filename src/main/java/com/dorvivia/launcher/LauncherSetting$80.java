package com.dorvivia.launcher;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.view.View;

import com.dorvivia.launcher.dialog.MaterialDialog;

/**
 * "Later" button handler for the rate dialog.
 */
final class LauncherSetting$80 implements View.OnClickListener {
	final LauncherSetting this$0;
	final Activity paramActivity;
	final MaterialDialog dialog;
	
	LauncherSetting$80(LauncherSetting launchersetting, Activity activity, MaterialDialog materialdialog) {
		this$0 = launchersetting;
		paramActivity = activity;
		dialog = materialdialog;
	}

	@Override
	public final void onClick(View view) {
		// Sets key_later_counts to 8 and commits synchronously, so the value is stored before the
		// dialog closes.
		PreferenceManager.getDefaultSharedPreferences(paramActivity).edit().putInt("key_later_counts", 8).commit();
		dialog.dismiss();
	}
}
