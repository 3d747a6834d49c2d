package com.dorvivia.launcher;

import android.content.Context;
import android.preference.CheckBoxPreference;
import android.view.View;

import com.dorvivia.launcher.dialog.MaterialDialog;
import com.dorvivia.launcher.setting.data.SettingData;

/**
 * Confirm handler that turns on the swipe gesture.
 */
final class SettingSwipeDownNoticeConfirmClickListener implements View.OnClickListener {
    final Context context;
    final MaterialDialog dialog;
    final CheckBoxPreference pref;

    SettingSwipeDownNoticeConfirmClickListener(Context context, CheckBoxPreference checkBoxPreference, MaterialDialog materialDialog) {
        this.context = context;
        this.pref = checkBoxPreference;
        this.dialog = materialDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // It updates the static flag, the stored "pref_guesture_swipe_down" action and the
        // checkbox together, so all three agree before the dialog closes.
        Workspace.mSwipeGestureOn = true;
        SettingData.setGuestureAction(this.context, "pref_guesture_swipe_down", "1");
        this.pref.setChecked(true);
        this.dialog.dismiss();
    }
}
