/*
 * Finishes animating a view into place: clears the animating flag, disables children layers, runs
 * the optional final resize, and then strips empty screens from the workspace.
 */
package com.dorvivia.launcher;

final class FinalizeResizeRunnable implements Runnable {
	private final Workspace workspace;
    private final Runnable finalResizeRunnable;
    
    FinalizeResizeRunnable(Workspace workspace, Runnable finalResizeRunnable) {
    	this.workspace = workspace;
    	this.finalResizeRunnable = finalResizeRunnable;
    }

	@Override
	public final void run() {
		try {
			workspace.mAnimatingViewIntoPlace = false;
			Workspace.disableChildrenLayers(workspace);
			// A null finalResizeRunnable skips only the resize step, and the other steps still
			// run.
			if (this.finalResizeRunnable != null)
				this.finalResizeRunnable.run();
			this.workspace.stripEmptyScreens();
		} catch (Exception e) {
		}
	}
}
