package com.dorvivia.launcher;

import android.app.Activity;
import android.view.View;
import android.widget.NumberPicker;

import com.dorvivia.launcher.dialog.MaterialDialog;
import com.dorvivia.launcher.setting.data.SettingData;

/**
 * Confirm handler for the desktop grid size dialog.
 */
final class SettingDesktopGridConfirmClickListener implements View.OnClickListener {
	final LauncherSetting launcherSetting;
	final NumberPicker localNumberPicker1;
	final NumberPicker localNumberPicker2;
	final Activity paramActivity;
	final MaterialDialog materialDialog;
	
	/**
	 * The picker order matters. The first picker is rows and the second is columns.
	 */
	SettingDesktopGridConfirmClickListener(LauncherSetting launchersetting, NumberPicker numberpicker, NumberPicker numberpicker1, Activity activity, MaterialDialog materialdialog) {
		launcherSetting = launchersetting;
		localNumberPicker1 = numberpicker;
		localNumberPicker2 = numberpicker1;
		paramActivity = activity;
		materialDialog = materialdialog;
	}

	@Override
	public final void onClick(View view) {
		(new StringBuilder("numRows=")).append(localNumberPicker1.getValue()).append("numColumns=").append(localNumberPicker2.getValue());
		// The profile gets the values now, and SettingData stores them for later launches.
		launcherSetting.mProfile.numRows = localNumberPicker1.getValue();
		launcherSetting.mProfile.numColumns = localNumberPicker2.getValue();
		SettingData.setDesktopGridRow(paramActivity, localNumberPicker1.getValue());
		SettingData.setDesktopGridColumn(paramActivity, localNumberPicker2.getValue());
		// The values are cast to int for display. For example, 5 rows and 4 columns show "5 x 4".
		launcherSetting.pref_desktop_grid_size.setSummary((new StringBuilder()).append((int) (launcherSetting.mProfile.numRows)).append(" x ").append((int) (launcherSetting.mProfile.numColumns)).toString());
		materialDialog.dismiss();
	}
}
