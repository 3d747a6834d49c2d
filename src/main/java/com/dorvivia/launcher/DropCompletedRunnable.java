/*
 * When run, finishes a drop by passing the captured target, drag object, fling-to-delete flag and
 * success flag to the workspace's onDropCompleted, then clears its deferred action.
 */
package com.dorvivia.launcher;

import android.view.View;

final class DropCompletedRunnable implements Runnable {
	private final Workspace workspace;
    private final View target;
    private final DropTarget.DragObject dragObject;
    private final boolean isFlingToDelete;
    private final boolean success;
    
    DropCompletedRunnable(Workspace workspace, View target, DropTarget.DragObject dragObject,
    		boolean isFlingToDelete, boolean success) {
    	this.workspace = workspace;
    	this.target = target;
    	this.dragObject = dragObject;
    	this.isFlingToDelete = isFlingToDelete;
    	this.success = success;
    }

	@Override
	public final void run() {
		this.workspace.onDropCompleted(this.target, this.dragObject, this.isFlingToDelete, this.success);
		// The clear comes after onDropCompleted, so the deferred action is still set while that
		// call runs.
		Workspace.clearDeferredAction(this.workspace);
	}
}
