package com.dorvivia.launcher;

import android.view.View;

import com.dorvivia.launcher.dialog.MaterialDialog;
import com.dorvivia.launcher.setting.data.SettingData;

/**
 * Confirm handler that calls SettingData.restorePrefValue and then closes the dialog.
 */
final class LauncherSetting$76 implements View.OnClickListener {
    final MaterialDialog val$dialog;
    final LauncherSetting this$0;

    LauncherSetting$76(LauncherSetting launcherSetting, MaterialDialog materialDialog) {
        this.this$0 = launcherSetting;
        this.val$dialog = materialDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        SettingData.restorePrefValue(this.this$0);
        this.val$dialog.dismiss();
    }
}
