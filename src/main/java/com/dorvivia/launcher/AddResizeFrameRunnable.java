/*
 * When run, attaches a resize frame for a widget host view within its cell layout by delegating to
 * the launcher's drag layer, which is looked up at run time.
 */
package com.dorvivia.launcher;

final class AddResizeFrameRunnable implements Runnable {
	private final Workspace workspace;
    private final ItemInfo info;
    private final LauncherAppWidgetHostView hostView;
    private final CellLayout cellLayout;
    
    AddResizeFrameRunnable(Workspace workspace, ItemInfo info, LauncherAppWidgetHostView hostView,
    		CellLayout cellLayout) {
    	this.workspace = workspace;
    	this.info = info;
    	this.hostView = hostView;
    	this.cellLayout = cellLayout;
    }

	@Override
	public final void run() {
		workspace.mLauncher.getDragLayer().addResizeFrame(hostView, cellLayout);
	}
}
