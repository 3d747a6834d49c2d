/*
 * Completes a drop of a pending shortcut or app widget by handing it to the launcher at the
 * workspace's mTargetCell, using the container and screen captured at construction. Any other item
 * type throws IllegalStateException.
 */
package com.dorvivia.launcher;

import com.dorvivia.launcher.widget.PendingAddWidgetInfo;

final class AddPendingItemRunnable implements Runnable {
	
    private final Workspace workspace;
    private final PendingAddItemInfo pendingInfo;
    private final ItemInfo item;
    private final long container;
    private final long screenId;
    
    AddPendingItemRunnable(Workspace workspace, PendingAddItemInfo pendingInfo,
    		ItemInfo item, long container, long screenId) {
    	this.workspace = workspace;
    	this.pendingInfo = pendingInfo;
    	this.item = item;
    	this.container = container;
    	this.screenId = screenId;
    }

    @Override
    public final void run() {
        switch (this.pendingInfo.itemType) {
            case ItemInfo.ITEM_TYPE_SHORTCUT:
                // Shortcuts are identified by component name alone, and no spans are passed.
                workspace.mLauncher.processShortcutFromDrop(this.pendingInfo.componentName, this.container, this.screenId, workspace.mTargetCell);
                break;
            case ItemInfo.ITEM_TYPE_APPWIDGET:
                int[] spans = new int[] { this.item.spanX, this.item.spanY };
                // The cast requires an ITEM_TYPE_APPWIDGET pending info to be a
                // PendingAddWidgetInfo, or it throws ClassCastException.
                workspace.mLauncher.addAppWidgetFromDrop((PendingAddWidgetInfo) this.pendingInfo, this.container, this.screenId, workspace.mTargetCell, spans);
                break;
            default:
            	throw new IllegalStateException("Unknown item type: " + this.pendingInfo.itemType);
        }
    }
}
