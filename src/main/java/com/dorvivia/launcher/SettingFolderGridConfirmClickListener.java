package com.dorvivia.launcher;

import android.app.Activity;
import android.view.View;
import android.widget.NumberPicker;

import com.dorvivia.launcher.dialog.MaterialDialog;
import com.dorvivia.launcher.setting.data.SettingData;

/**
 * Confirm handler for the folder grid size dialog.
 */
final class SettingFolderGridConfirmClickListener implements View.OnClickListener {
	final LauncherSetting launcherSetting;
	final NumberPicker rowsPicker;
	final NumberPicker columnsPicker;
	final Activity activity;
	final MaterialDialog dialog;
	
	/**
	 * The picker order matters. The first picker is rows and the second is columns.
	 */
	SettingFolderGridConfirmClickListener(LauncherSetting launchersetting, NumberPicker rows, NumberPicker columns, Activity activity, MaterialDialog materialdialog) {
		launcherSetting = launchersetting;
		rowsPicker = rows;
		columnsPicker = columns;
		this.activity = activity;
		dialog = materialdialog;
	}

	@Override
	public final void onClick(View view) {
		// The in-memory profile and the stored settings are both updated, so the change applies
		// now and persists.
		launcherSetting.mProfile.folderNumRows = rowsPicker.getValue();
		launcherSetting.mProfile.folderNumColumns = columnsPicker.getValue();
		SettingData.setMaxFolderGridRow(activity, rowsPicker.getValue());
		SettingData.setMaxFolderGridColumn(activity, columnsPicker.getValue());
		// The summary reads rows then columns. For example, 4 rows and 5 columns show "4 x 5".
		launcherSetting.pref_max_folder_grid_size.setSummary((new StringBuilder()).append(launcherSetting.mProfile.folderNumRows).append(" x ").append(launcherSetting.mProfile.folderNumColumns).toString());
		dialog.dismiss();
	}
}
