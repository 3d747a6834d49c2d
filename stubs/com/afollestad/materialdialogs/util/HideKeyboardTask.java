// Stand-in for the material-dialogs library's keyboard task (an unnamed class there): posted by
// com/afollestad/materialdialogs/util/DialogUtils.java, it hides the soft keyboard from the dialog's focused view.
package com.afollestad.materialdialogs.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.afollestad.materialdialogs.MaterialDialog;

final class HideKeyboardTask implements Runnable {
    private final MaterialDialog mDialog;

    HideKeyboardTask(MaterialDialog dialog, MaterialDialog.Builder builder) {
        mDialog = dialog;
    }

    @Override
    public void run() {
        View view = mDialog.getInputEditText();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
