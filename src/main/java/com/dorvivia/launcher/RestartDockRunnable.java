/*
 * When run, resets the launcher's dock gestures with setRestartDockUpOrDown and then shows them
 * again through reShow, in that order.
 */
package com.dorvivia.launcher;

final class RestartDockRunnable implements Runnable {
    private final Workspace workspace;
    
    RestartDockRunnable(Workspace workspace) {
        this.workspace = workspace;
    }

    @Override
    public final void run() {
        this.workspace.mLauncher.dockGesturesInfo.setRestartDockUpOrDown();
        this.workspace.mLauncher.dockGesturesInfo.reShow();
    }
}
