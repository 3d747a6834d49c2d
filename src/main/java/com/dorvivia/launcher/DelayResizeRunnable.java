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
		// Stores the resize only while pages move; otherwise it is neither stored nor run.
		if (this.workspace.isPageMoving())
			this.workspace.mDelayedResizeRunnable = this.resizeRunnable;
	}
}
