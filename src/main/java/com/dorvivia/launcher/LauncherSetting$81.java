package com.dorvivia.launcher;

import android.app.Activity;
import android.view.View;

import com.dorvivia.launcher.dialog.MaterialDialog;

/**
 * Rate button handler. It runs the rate flow for the given activity, then dismisses the dialog.
 */
final class LauncherSetting$81 implements View.OnClickListener {
	final LauncherSetting this$0;
	final Activity paramActivity;
	final MaterialDialog dialog;
	
	LauncherSetting$81(LauncherSetting launchersetting, Activity activity,MaterialDialog materialdialog) {
		this$0 = launchersetting;
		paramActivity = activity;
		dialog = materialdialog;
	}

	@Override
	public final void onClick(View view) {
		LauncherSetting.rate(paramActivity);
		dialog.dismiss();
	}
}
