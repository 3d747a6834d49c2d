// Stand-in for the material-dialogs library's dialog and its Builder, with only what
// com/afollestad/materialdialogs/util/DialogUtils.java calls: getInputEditText() is the view that has the input
// focus, the one the soft keyboard is shown for or hidden from. DialogUtils hands the Builder (the dialog's
// options) on to the keyboard tasks and reads nothing of it.
package com.afollestad.materialdialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

public class MaterialDialog extends Dialog {
    public MaterialDialog(Context context) {
        super(context);
    }

    public final View getInputEditText() {
        return getCurrentFocus();
    }

    public static class Builder {
    }
}
