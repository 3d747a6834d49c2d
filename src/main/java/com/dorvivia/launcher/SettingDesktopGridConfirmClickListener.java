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
	final NumberPicker rowsPicker;
	final NumberPicker columnsPicker;
	final Activity activity;
	final MaterialDialog materialDialog;
	
	/**
	 * The picker order matters. The first picker is rows and the second is columns.
	 */
	SettingDesktopGridConfirmClickListener(LauncherSetting launchersetting, NumberPicker rows, NumberPicker columns, Activity activity, MaterialDialog materialdialog) {
		launcherSetting = launchersetting;
		rowsPicker = rows;
		columnsPicker = columns;
		this.activity = activity;
		materialDialog = materialdialog;
	}

	@Override
	public final void onClick(View view) {
		// The profile gets the values now, and SettingData stores them for later launches.
		launcherSetting.mProfile.numRows = rowsPicker.getValue();
		launcherSetting.mProfile.numColumns = columnsPicker.getValue();
		SettingData.setDesktopGridRow(activity, rowsPicker.getValue());
		SettingData.setDesktopGridColumn(activity, columnsPicker.getValue());
		// For example, 5 rows and 4 columns show "5 x 4".
		launcherSetting.pref_desktop_grid_size.setSummary((new StringBuilder()).append(launcherSetting.mProfile.numRows).append(" x ").append(launcherSetting.mProfile.numColumns).toString());
		materialDialog.dismiss();
	}
}
