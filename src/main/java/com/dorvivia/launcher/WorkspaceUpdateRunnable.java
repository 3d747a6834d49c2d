package com.dorvivia.launcher;

/**
 * Calls Workspace.clearSwitchingState on the held workspace when run.
 */
final class WorkspaceUpdateRunnable implements Runnable {
    private final Workspace workspace;

    WorkspaceUpdateRunnable(Workspace workspace) {
        this.workspace = workspace;
    }

    @Override
    public final void run() {
        Workspace.clearSwitchingState(this.workspace);
    }
}
