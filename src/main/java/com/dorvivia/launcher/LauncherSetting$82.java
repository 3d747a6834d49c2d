package com.dorvivia.launcher;

import android.app.Activity;
import android.view.View;
import android.widget.NumberPicker;

import com.dorvivia.launcher.dialog.MaterialDialog;
import com.dorvivia.launcher.setting.data.SettingData;

/**
 * Confirm handler for the folder grid size dialog.
 */
final class LauncherSetting$82 implements View.OnClickListener {
	final LauncherSetting this$0;
	final NumberPicker localNumberPicker1;
	final NumberPicker localNumberPicker2;
	final Activity paramActivity;
	final MaterialDialog dialog;
	
	/**
	 * The picker order matters. The first picker is rows and the second is columns.
	 */
	LauncherSetting$82(LauncherSetting launchersetting, NumberPicker numberpicker, NumberPicker numberpicker1, Activity activity, MaterialDialog paramMaterialDialog) {
		this$0 = launchersetting;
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
		this$0.mProfile.folderNumRows = localNumberPicker1.getValue();
		this$0.mProfile.folderNumColumns = localNumberPicker2.getValue();
		SettingData.setMaxFolderGridRow(paramActivity, localNumberPicker1.getValue());
		SettingData.setMaxFolderGridColumn(paramActivity, localNumberPicker2.getValue());
		// The summary reads rows then columns. For example, 4 rows and 5 columns show "4 x 5".
		this$0.pref_max_folder_grid_size.setSummary((new StringBuilder()).append(this$0.mProfile.folderNumRows).append(" x ").append(this$0.mProfile.folderNumColumns).toString());
		dialog.dismiss();
	}
}
