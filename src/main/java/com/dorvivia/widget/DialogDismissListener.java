package com.dorvivia.widget;

import android.view.View;

/** When the popup's clean has ended and no ad is shown, the popup closes after two seconds. */
final class DialogDismissListener implements ClearCallback {
    private final ClearAdDialogActivity activity;

    DialogDismissListener(ClearAdDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClearFinished() {
        if (activity.container == null || activity.container.getVisibility() != View.VISIBLE) {
            activity.container.postDelayed(activity::finish, 2000);
        }
    }
}
