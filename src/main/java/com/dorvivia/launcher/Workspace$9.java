package com.dorvivia.launcher;

final class Workspace$9 implements Runnable {
    final Workspace this$0;

    Workspace$9(Workspace workspace) {
        this.this$0 = workspace;
    }

    @Override
    public void run() {
        // Does nothing when the launcher holds no edit item info.
        if (this.this$0.mLauncher.getEditItemInfo() != null) {
            this.this$0.mLauncher.getEditItemInfo().reShow();
        }
    }
}
