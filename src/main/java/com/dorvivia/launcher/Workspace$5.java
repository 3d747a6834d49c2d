package com.dorvivia.launcher;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.dorvivia.launcher.setting.pref.GestureAndButtonsPrefActivity;
import com.dorvivia.launcher.util.GestureActionUtil;

final class Workspace$5 extends GestureDetector.SimpleOnGestureListener {
    final Workspace this$0;

    Workspace$5(Workspace workspace) {
        this.this$0 = workspace;
    }

    @Override
    public boolean onDoubleTap(MotionEvent event) {
        // Double taps act only when mTabEmptySpace is set. With the double-tap gesture turned off,
        // the gesture settings screen opens instead.
        if (this.this$0.mTabEmptySpace) {
            if (Workspace.mDoubleTapGestureOn) {
                GestureActionUtil.startGestureAction(7, this.this$0.mLauncher);
            } else {
                GestureAndButtonsPrefActivity.startPrefActivity(this.this$0.mLauncher);
            }
        }
        return super.onDoubleTap(event);
    }
}
