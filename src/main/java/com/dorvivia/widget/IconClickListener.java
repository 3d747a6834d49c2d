package com.dorvivia.widget;

import android.view.View;

/** A tap on the boost widget starts a clean unless one is running. */
final class IconClickListener implements View.OnClickListener {
    private final ClearViewIconCircle circle;

    IconClickListener(ClearViewIconCircle circle) {
        this.circle = circle;
    }

    @Override
    public void onClick(View v) {
        if (!circle.releasing && ClearViewIconCircle.markReleasing(circle)) {
            circle.loadingCircle.startLoading();
            circle.startTask();
        }
    }
}
