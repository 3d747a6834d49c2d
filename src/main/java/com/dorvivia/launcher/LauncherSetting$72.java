package com.dorvivia.launcher;

import android.content.Context;
import android.preference.CheckBoxPreference;
import android.view.View;

import com.dorvivia.launcher.dialog.MaterialDialog;
import com.dorvivia.launcher.setting.data.SettingData;

/**
 * Confirm handler that turns on the swipe gesture.
 */
final class LauncherSetting$72 implements View.OnClickListener {
    final Context val$context;
    final MaterialDialog val$dialog;
    final CheckBoxPreference val$pref_key;

    LauncherSetting$72(Context context, CheckBoxPreference checkBoxPreference, MaterialDialog materialDialog) {
        this.val$context = context;
        this.val$pref_key = checkBoxPreference;
        this.val$dialog = materialDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // It updates the static flag, the stored "pref_guesture_swipe_down" action and the
        // checkbox together, so all three agree before the dialog closes.
        Workspace.mSwipeGestureOn = true;
        SettingData.setGuestureAction(this.val$context, "pref_guesture_swipe_down", "1");
        this.val$pref_key.setChecked(true);
        this.val$dialog.dismiss();
    }
}
