/*
 * Runnable that hands one set of badge updates to the workspace and then the apps-customize
 * content; both views must exist when it runs.
 */
package com.dorvivia.launcher;

import java.util.Set;

final class LauncherBadgeUpdateRunnable implements Runnable {
    final Launcher host;
    final Set updateBadges;

    LauncherBadgeUpdateRunnable(Launcher launcher, final Set updateBadges) {
        host = launcher;
        this.updateBadges = updateBadges;
    }

    @Override
    public final void run() {
        host.mWorkspace.updateBadge(updateBadges);
        host.mAppsCustomizeContent.updateBadge(updateBadges);
    }
}
