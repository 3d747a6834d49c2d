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
	final NumberPicker localNumberPicker1;
	final NumberPicker localNumberPicker2;
	final Activity paramActivity;
	final MaterialDialog dialog;
	
	/**
	 * The picker order matters. The first picker is rows and the second is columns.
	 */
	SettingFolderGridConfirmClickListener(LauncherSetting launchersetting, NumberPicker numberpicker, NumberPicker numberpicker1, Activity activity, MaterialDialog paramMaterialDialog) {
		launcherSetting = launchersetting;
		localNumberPicker1 = numberpicker;
		localNumberPicker2 = numberpicker1;
		paramActivity = activity;
		dialog = paramMaterialDialog;
	}

	@Override
	public final void onClick(View view) {
		(new StringBuilder("folderNumRows=")).append(localNumberPicker1.getValue()).append("folderNumColumns=").append(localNumberPicker2.getValue());
		// The in-memory profile and the stored settings are both updated, so the change applies
		// now and persists.
		launcherSetting.mProfile.folderNumRows = localNumberPicker1.getValue();
		launcherSetting.mProfile.folderNumColumns = localNumberPicker2.getValue();
		SettingData.setMaxFolderGridRow(paramActivity, localNumberPicker1.getValue());
		SettingData.setMaxFolderGridColumn(paramActivity, localNumberPicker2.getValue());
		// The summary reads rows then columns. For example, 4 rows and 5 columns show "4 x 5".
		launcherSetting.pref_max_folder_grid_size.setSummary((new StringBuilder()).append(launcherSetting.mProfile.folderNumRows).append(" x ").append(launcherSetting.mProfile.folderNumColumns).toString());
		dialog.dismiss();
	}
}
