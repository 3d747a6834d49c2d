package com.dorvivia.launcher;

import android.app.Dialog;
import android.view.View;

final class SettingDismissDialogClickListener implements View.OnClickListener {

    final Dialog dialog;

    SettingDismissDialogClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Closes the dialog given at construction, whichever view was clicked.
     */
    public final void onClick(View v) {
        this.dialog.dismiss();
    }
}
