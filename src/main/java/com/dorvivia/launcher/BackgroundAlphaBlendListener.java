/*
 * On each animation update, sets a cell layout's background alpha by blending a fixed start alpha
 * with a fixed target alpha.
 */
package com.dorvivia.launcher;

final class BackgroundAlphaBlendListener extends LauncherAnimatorUpdateListener {
	private final Workspace workspace;
    private final CellLayout cellLayout;
    private final float currentAlpha;
    private final float newBackgroundAlpha;
    
    BackgroundAlphaBlendListener(Workspace workspace, CellLayout cellLayout,
    		float currentAlpha, float newBackgroundAlpha) {
    	this.workspace = workspace;
    	this.cellLayout = cellLayout;
    	this.currentAlpha = currentAlpha;
    	this.newBackgroundAlpha = newBackgroundAlpha;
    }

	@Override
	public final void onAnimationUpdate(float a, float b) {
		// The result is a*currentAlpha + b*newBackgroundAlpha; with a=0.25, b=0.75 and a move from
		// 0.2 to 1.0 it gives 0.05 + 0.75 = 0.8.
		this.cellLayout.setBackgroundAlpha(a * this.currentAlpha
				+ b * this.newBackgroundAlpha);
	}
}
