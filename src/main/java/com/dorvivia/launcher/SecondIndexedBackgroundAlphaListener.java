/*
 * Blends one cell layout's background alpha from the workspace's old alpha at a given index toward
 * its new alpha at the same index.
 */
package com.dorvivia.launcher;

final class SecondIndexedBackgroundAlphaListener extends LauncherAnimatorUpdateListener {
	private final Workspace workspace;
    private final int index;
    private final CellLayout cellLayout;
    
    SecondIndexedBackgroundAlphaListener(Workspace workspace, int index, CellLayout cellLayout) {
    	this.workspace = workspace;
    	this.index = index;
    	this.cellLayout = cellLayout;
    }

	@Override
	public final void onAnimationUpdate(float a, float b) {
		// The index is checked against both arrays on each update and the frame is skipped if it
		// is out of range; a=1, b=0 gives just the old alpha.
		if ((this.index < this.workspace.mOldBackgroundAlphas.length)
				&& (this.index < this.workspace.mNewBackgroundAlphas.length))
			this.cellLayout.setBackgroundAlpha(a
					* this.workspace.mOldBackgroundAlphas[this.index] + b
					* this.workspace.mNewBackgroundAlphas[this.index]);
	}
}
