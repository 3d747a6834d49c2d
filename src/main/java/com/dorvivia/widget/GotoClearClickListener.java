/*
 * Opens the system internal storage settings in a new task, then finishes the popup.
 */
package com.dorvivia.widget;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

/** "Deep clean": opens the system's storage screen and closes the popup. */
final class GotoClearClickListener implements View.OnClickListener {
    private final ClearAdDialogActivity activity;

    GotoClearClickListener(ClearAdDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A failure to start, such as having no activity for the action, is caught and ignored so
        // the popup still closes.
        try {
            activity.startActivity(new Intent(Settings.ACTION_INTERNAL_STORAGE_SETTINGS)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (RuntimeException ignored) {
        }
        activity.finish();
    }
}
