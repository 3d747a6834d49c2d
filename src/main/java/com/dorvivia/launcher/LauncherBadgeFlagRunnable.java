/*
 * Runnable that pushes one badge flag and its miss count to the workspace and then the
 * apps-customize content, skipping either view that is still null when it runs.
 */
package com.dorvivia.launcher;

final class LauncherBadgeFlagRunnable implements Runnable {
    final Launcher host;
    final String flag;
    final int missCount;

    LauncherBadgeFlagRunnable(Launcher launcher, String flag, int missCount) {
        host = launcher;
        this.flag = flag;
        this.missCount = missCount;
    }

    @Override
    public final void run() {
        if (host.mWorkspace != null) {
            host.mWorkspace.updateBadgeFlag(flag, missCount);
        }
        if (host.mAppsCustomizeContent != null) {
            host.mAppsCustomizeContent.updateBadgeFlag(flag, missCount);
        }
    }
}
