/*
 * On click, confirms removing an item. It detaches the anchor view from its cell layout and from
 * the drop targets, updates the hotseat when that layout is a hotseat one, removes the item
 * through LauncherUtils, and closes the dialog.
 */
package com.dorvivia.launcher;

import android.view.View;

import com.dorvivia.launcher.dialog.MaterialDialog;
import com.dorvivia.launcher.setting.data.SettingData;
import com.dorvivia.launcher.widget.HotseatCellLayout;

final class RemoveItemClickListener implements View.OnClickListener {
	private final RemoveItemConfirmation outer;
	private final View anchorView;
	private final DropTarget.DragObject dragObject;
	private final MaterialDialog dialog;
	
	RemoveItemClickListener(RemoveItemConfirmation outer, View anchorView,
			DropTarget.DragObject dragObject, MaterialDialog dialog) {
		this.outer = outer;
		this.anchorView = anchorView;
		this.dragObject = dragObject;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		final CellLayout layout = this.outer.workspace.getParentCellLayoutForView(this.anchorView);
		// A null layout means no parent cell layout was found, so the removal from the layout is
		// skipped and the later steps still run.
		if (layout != null)
			layout.removeView(this.anchorView);
		if ((this.anchorView instanceof DropTarget))
			this.outer.workspace.mDragController
					.removeDropTarget((DropTarget) this.anchorView);
		if ((layout instanceof HotseatCellLayout)) {
			// The hotseat steps run between mReduceInfo being set to false and back to true, so
			// the flag is false throughout them.
			this.outer.workspace.mReduceInfo = false;
			this.outer.workspace.removeCellToHotseat();
			final long mHotseatScreenId = this.outer.workspace.mLauncher.getHotseat().getCurLayout().mHotseatScreenId;
			// The saved dock icon count is the layout's row count in landscape and its column
			// count otherwise; a 5x1 layout in portrait saves 5.
			SettingData.setDockIconNum(this.outer.workspace.getContext(), mHotseatScreenId,
							this.outer.workspace.mIsLandscape ? layout
									.getCountY() : layout
									.getCountX());
			this.outer.workspace.updateDockLocationsInDatabase((HotseatCellLayout) layout);
			this.outer.workspace.mReduceInfo = true;
		}
		// Removal works from the confirmation's info rather than the view, so it runs even when no
		// parent layout was found.
		LauncherUtils.removeItem(this.outer.workspace.mLauncher, this.dragObject,
				this.outer.info);
		this.dialog.dismiss();
	}
}
