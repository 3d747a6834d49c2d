/*
 * When run, asks the launcher's model to bind the remaining synchronous pages, reaching the model
 * through the workspace's launcher.
 */
package com.dorvivia.launcher;

final class BindRemainingPagesRunnable implements Runnable {
    private final Workspace workspace;
    
    BindRemainingPagesRunnable(Workspace workspace) {
        this.workspace = workspace;
    }

    @Override
    public final void run() {
        this.workspace.mLauncher.getModel().bindRemainingSynchronousPages();
    }
}
