/*
 * Receives the Play install-referrer broadcast and hands the referrer string to
 * InstallReferrerTask on a background thread, keeping parsing and prefs writes off the main
 * thread.
 */
package com.dorbetor.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dorbetor.core.thread.ThreadManager;

public class StrategyReceiver extends BroadcastReceiver {

    private static final String TAG = StrategyReceiver.class.getName();
    @Override
    public void onReceive(Context context, Intent intent) {
        // Other actions are ignored. The referrer extra may be null, and the task treats null as
        // empty.
        if ("com.android.vending.INSTALL_REFERRER".equals(intent.getAction())) {
            String referrer = intent.getStringExtra("referrer");
            ThreadManager.runInBackground(new InstallReferrerTask(this, context, referrer));
        }
    }
}
