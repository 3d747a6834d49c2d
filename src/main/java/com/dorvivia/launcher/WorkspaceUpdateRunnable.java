package com.dorvivia.launcher;

/**
 * Calls Workspace.access$802$609eef41 on the held workspace when run.
 */
final class WorkspaceUpdateRunnable implements Runnable {
    private final Workspace workspace;

    WorkspaceUpdateRunnable(Workspace workspace) {
        this.workspace = workspace;
    }

    @Override
    public final void run() {
        Workspace.access$802$609eef41(this.workspace);
    }
}
