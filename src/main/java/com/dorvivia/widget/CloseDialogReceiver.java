package com.dorvivia.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Closes the popup when the system closes its dialogs (home or recents pressed). */
final class CloseDialogReceiver extends BroadcastReceiver {
    private final ClearAdDialogActivity activity;

    CloseDialogReceiver(ClearAdDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.finish();
    }
}
