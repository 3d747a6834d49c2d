package com.dorvivia.launcher;

final class DelayResizeRunnable implements Runnable {
    private final Workspace workspace;
    private final Runnable resizeRunnable;
    
    DelayResizeRunnable(Workspace workspace, Runnable resizeRunnable) {
    	this.workspace = workspace;
    	this.resizeRunnable = resizeRunnable;
    }

	@Override
	public final void run() {
		// Stores the resize while pages move, for the end of the move; otherwise runs it now.
		if (this.workspace.isPageMoving())
			this.workspace.mDelayedResizeRunnable = this.resizeRunnable;
		else
			this.resizeRunnable.run();
	}
}
