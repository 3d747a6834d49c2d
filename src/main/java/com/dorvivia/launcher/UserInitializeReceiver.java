/*
 * Broadcast receiver whose onReceive is empty, so the broadcasts delivered to it cause no action.
 */
package com.dorvivia.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class UserInitializeReceiver extends BroadcastReceiver {
    public UserInitializeReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
