/*
 * Runnable that defers one intent to the launcher's main action handling, passing the intent it
 * was built with.
 */
package com.dorvivia.launcher;

import android.content.Intent;

final class LauncherMainActionRunnable implements Runnable {
    final Launcher host;
    final Intent intent;

    LauncherMainActionRunnable(Launcher launcher, Intent intent) {
        host = launcher;
        this.intent = intent;
    }

    @Override
    public final void run() {
        host.mainActionEvent(intent);
    }
}
