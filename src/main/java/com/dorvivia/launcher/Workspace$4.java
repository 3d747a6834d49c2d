package com.dorvivia.launcher;

/**
 * Runnable that clears the launcher's long-click edit mode flag.
 */
final class Workspace$4 implements Runnable {
    final Workspace this$0;

    Workspace$4(Workspace workspace) {
        this.this$0 = workspace;
    }

    @Override
    public void run() {
        this.this$0.mLauncher.isLongClickEditMode = false;
    }
}
