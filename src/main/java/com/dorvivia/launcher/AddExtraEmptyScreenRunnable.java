/*
 * Adds an extra empty screen to the workspace during a drag, but only if a drag is still occurring
 * and the state is not OVERVIEW.
 */
package com.dorvivia.launcher;

final class AddExtraEmptyScreenRunnable implements Runnable {
    private final Workspace workspace;
    
    AddExtraEmptyScreenRunnable(Workspace workspace) {
    	this.workspace = workspace;
    }

	@Override
	public final void run() {
		if (workspace.mIsDragOccuring &&
				(workspace.mState != Workspace.State.OVERVIEW))
			workspace.addExtraEmptyScreenOnDrag();
	}
}
