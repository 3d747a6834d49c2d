/*
 * Leaves spring-loaded drag mode through the launcher's delayed exit, passing true, false and a
 * null runnable.
 */
package com.dorvivia.launcher;

final class ExitSpringLoadedDragRunnable implements Runnable {
	private final Workspace workspace;
    
    ExitSpringLoadedDragRunnable(Workspace workspace) {
    	this.workspace = workspace;
    }

	@Override
	public final void run() {
		workspace.mLauncher.exitSpringLoadedDragModeDelayed(true, false, null);
	}
}
