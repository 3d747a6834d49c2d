package com.dorvivia.launcher;

import android.content.Context;
import android.view.View;

import com.dorvivia.launcher.dialog.MaterialDialog;
import com.dorvivia.launcher.locker.ChooseLockPattern;

final class SettingLockPatternNoticeClickListener
implements View.OnClickListener {
    final int switchTag = 101;
    final Context context;
    final MaterialDialog dialog;

    SettingLockPatternNoticeClickListener(Context context, MaterialDialog materialDialog) {
        this.context = context;
        this.dialog = materialDialog;
    }

    /**
     * switchTag is fixed at 101, so every click opens the pattern chooser with request code REQUEST_LOCK
     * and then dismisses the dialog.
     */
    public final void onClick(View view) {
        switch (this.switchTag) {
            case 101:
                ChooseLockPattern.startChooseLockActivity(this.context, LauncherSetting.REQUEST_LOCK);
                break;
            default:
                break;
        }
        this.dialog.dismiss();
    }
}
