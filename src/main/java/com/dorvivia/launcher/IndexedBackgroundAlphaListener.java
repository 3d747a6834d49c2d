/*
 * Animates one cell layout's background alpha between the workspace's old and new alpha arrays,
 * read at a fixed index.
 */
package com.dorvivia.launcher;

final class IndexedBackgroundAlphaListener extends LauncherAnimatorUpdateListener {
    private final Workspace workspace;
    private final int index;
    private final CellLayout cellLayout;
    
    IndexedBackgroundAlphaListener(Workspace workspace, int index, CellLayout cellLayout) {
    	this.workspace = workspace;
    	this.index = index;
    	this.cellLayout = cellLayout;
    }

	@Override
	public final void onAnimationUpdate(float a, float b) {
		// The arrays are read from the workspace on every update, so both lengths are checked each
		// time and the update is skipped if either is too short; a=0.5, b=0.5, old 0.4, new 0.8
		// gives 0.6.
		if ((this.index < this.workspace.mOldBackgroundAlphas.length)
				&& (this.index < this.workspace.mNewBackgroundAlphas.length))
			this.cellLayout.setBackgroundAlpha(a
					* this.workspace.mOldBackgroundAlphas[this.index] + b
					* this.workspace.mNewBackgroundAlphas[this.index]);
	}
}
