// Stand-in for the material-dialogs library's keyboard task (not served by Maven Central), known only by its short
// name: posted by com/afollestad/materialdialogs/b/a.java, it hides the soft keyboard from the dialog's focused view.
package com.afollestad.materialdialogs.b;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.m;

final class c implements Runnable {
    private final MaterialDialog mDialog;

    c(MaterialDialog dialog, m options) {
        mDialog = dialog;
    }

    @Override
    public void run() {
        View view = mDialog.f();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
