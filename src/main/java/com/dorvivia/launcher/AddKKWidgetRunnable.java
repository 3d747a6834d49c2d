/*
 * Completes a drop of a pending KK widget onto the workspace, choosing what to do by its
 * appWidgetId. For some ids the pending info is stored on the launcher's edit-mode paged view and
 * an activity or broadcast is started, and the widget is not added here. Other ids add it at once
 * through addKKWidgetFromDrop at the workspace's mTargetCell with the item's spans. Any item type
 * other than ITEM_TYPE_KK_WIDGET throws IllegalStateException.
 */
package com.dorvivia.launcher;

import android.content.Intent;

import com.dorvivia.widget.clock.ClockSettingActivity;
import com.dorvivia.widget.freestyle.FreeStyleSelectStyleActivity;
import com.dorvivia.widget.rahmen.SelectRahmenActivity;
import com.dorvivia.widget.search.SearchWidgetConstants;

final class AddKKWidgetRunnable implements Runnable {
	
	private final Workspace workspace;
    private final PendingAddKKWidgetInfo pendingInfo;
    private final ItemInfo item;
    private final long container;
    private final long screenId;
    
    AddKKWidgetRunnable(Workspace workspace, PendingAddKKWidgetInfo pendingInfo,
    		ItemInfo item, long container, long screenId) {
    	this.workspace = workspace;
    	this.pendingInfo = pendingInfo;
    	this.item = item;
    	this.container = container;
    	this.screenId = screenId;
    }

	@Override
	public final void run() {
        final PendingAddKKWidgetInfo info = this.pendingInfo;
        switch (this.pendingInfo.itemType) {
            case ItemInfo.ITEM_TYPE_KK_WIDGET:
                // The cell spans come from item, not from the pending info; for example, a 4x2
                // item gives {4, 2}.
                int[] spans = new int[] { this.item.spanX, this.item.spanY };
                // For this id and the next two, info is stored on mEditModePagedView and a
                // settings activity is started instead of adding the widget.
                if (info.info.appWidgetId == 8087) {
                    workspace.mLauncher.mEditModePagedView.mPendingAddKKWidgetInfo = info;
                    // The id passed is the provider's next new item id, cast from long to int.
                    SelectRahmenActivity.start(workspace.mLauncher,
                            (int) LauncherAppState.getLauncherProvider().getNextNewItemId(), true);
                } else if (info.info.appWidgetId == 8091) {
                    workspace.mLauncher.mEditModePagedView.mPendingAddKKWidgetInfo = info;
                    FreeStyleSelectStyleActivity.start(workspace.mLauncher,
                            (int) LauncherAppState.getLauncherProvider().getNextNewItemId(), true);
                } else if (info.info.appWidgetId == 8090) {
                    workspace.mLauncher.mEditModePagedView.mPendingAddKKWidgetInfo = info;
                    // Unlike the two branches above, this activity gets the fixed value 101 rather
                    // than a fresh item id.
                    ClockSettingActivity.start(workspace.mLauncher, 101, true);
                } else if (info.info.appWidgetId == 8092) {
                    // This id both broadcasts and adds the widget right away, with the broadcast
                    // sent first.
                    workspace.mLauncher.sendBroadcast(new Intent("com.dorvivia.launcher.ACTION_KK_BOOST_CLEAR_UPDATA"));
                    workspace.mLauncher.addKKWidgetFromDrop(info, this.container, this.screenId, workspace.mTargetCell, spans);
                } else if (info.info.appWidgetId == 8081) {
                    // If mEditModePagedView is null, this branch stores nothing, sends nothing and
                    // adds nothing.
                    if (workspace.mLauncher.mEditModePagedView != null) {
                        workspace.mLauncher.mEditModePagedView.mPendingAddKKWidgetInfo = info;
                        Intent intent = new Intent("action_create_search_widget_view");
                        intent.putExtra("appWidgetId", (int) LauncherAppState.getLauncherProvider().getNextNewItemId());
                        intent.putExtra(SearchWidgetConstants.IS_FOR_UPDATE_APPICON, true);
                        workspace.mLauncher.sendBroadcast(intent);
                    }
                } else {
                    workspace.mLauncher.addKKWidgetFromDrop(info, this.container, this.screenId, workspace.mTargetCell, spans);
                }
                // The method returns here, so the default case is reached only for other item
                // types.
                return;
            default:
            	throw new IllegalStateException("Unknown item type: " + this.pendingInfo.itemType);
        }
	}
}
