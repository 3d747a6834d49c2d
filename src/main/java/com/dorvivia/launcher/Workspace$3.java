package com.dorvivia.launcher;

/**
 * Runnable that refreshes the apps customize view when run.
 */
final class Workspace$3 implements Runnable {
    final Workspace this$0;

    Workspace$3(Workspace workspace) {
        this.this$0 = workspace;
    }

    @Override
    public void run() {
        this.this$0.mLauncher.mAppsCustomizeContent.refreshAppsView();
    }
}
