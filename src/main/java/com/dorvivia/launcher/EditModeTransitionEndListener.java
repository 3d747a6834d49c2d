/*
 * At the end of the animation into edit mode, clears the static isStartAnimationTOEditMode flag,
 * ends the workspace transition, then loads the launcher's drawer apps into the edit-mode paged
 * view.
 */
package com.dorvivia.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class EditModeTransitionEndListener extends AnimatorListenerAdapter {
    private final Workspace workspace;

    EditModeTransitionEndListener(Workspace workspace) {
        this.workspace = workspace;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        Workspace.isStartAnimationTOEditMode = false;
        this.workspace.onTransitionEnd();
        // The app refresh runs only when both the launcher and its edit-mode paged view exist.
        if (!(this.workspace.mLauncher == null || this.workspace.mLauncher.mEditModePagedView == null)) {
            try {
                this.workspace.mLauncher.mEditModePagedView.setApps(this.workspace.mLauncher.mDrawerShowApps);
            } catch (Exception e) {
            }
        }
    }
}
