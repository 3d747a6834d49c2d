/*
 * Makes a view visible and then runs a completion callback, in that order; if either is null, that
 * step is skipped.
 */
package com.dorvivia.launcher;

import android.view.View;

final class ShowViewRunnable implements Runnable {
    private final Workspace workspace;
    private final View view;
    private final Runnable onCompleteRunnable;
    
    ShowViewRunnable(Workspace workspace, View view, Runnable onCompleteRunnable) {
        this.workspace = workspace;
    	this.view = view;
    	this.onCompleteRunnable = onCompleteRunnable;
    }

	@Override
	public final void run() {
		if (this.view != null)
			this.view.setVisibility(View.VISIBLE);
		if (this.onCompleteRunnable != null)
			this.onCompleteRunnable.run();
	}
}
