/*
 * On click, only dismisses the given MaterialDialog, skipping the removal that
 * RemoveItemClickListener performs, so the item stays in place.
 */
package com.dorvivia.launcher;

import android.view.View;

import com.dorvivia.launcher.dialog.MaterialDialog;

final class DismissDialogClickListener implements View.OnClickListener {
	private final RemoveItemConfirmation outer;
	private final MaterialDialog dialog;
	
	DismissDialogClickListener(RemoveItemConfirmation outer, MaterialDialog dialog) {
		this.outer = outer;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		this.dialog.dismiss();
	}
}
