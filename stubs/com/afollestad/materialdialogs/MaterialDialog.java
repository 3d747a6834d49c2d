// Stand-in for the material-dialogs library's dialog (not served by Maven Central), with only what
// com/afollestad/materialdialogs/b/a.java calls: f() is the view that has the input focus, the one the
// soft keyboard is shown for or hidden from.
package com.afollestad.materialdialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

public class MaterialDialog extends Dialog {
    public MaterialDialog(Context context) {
        super(context);
    }

    public final View f() {
        return getCurrentFocus();
    }
}
