/*
 * Click handler that finishes the popup activity and does nothing else first: nothing is logged or
 * opened.
 */
package com.dorvivia.widget;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
    private final ClearAdDialogActivity activity;

    CloseClickListener(ClearAdDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
