/*
 * Runnable that calls the launcher's static flag reset when run.
 */
package com.dorvivia.launcher;

final class LauncherResetRunnable implements Runnable {
    @Override
    public final void run() {
        Launcher.resetFlag();
    }
}
