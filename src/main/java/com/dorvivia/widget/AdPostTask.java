package com.dorvivia.widget;

import android.view.View;

/** Puts an ad that is a view itself into the popup's container. */
final class AdPostTask implements Runnable {
    private final ClearAdDialogActivity activity;
    private final Object adView;

    AdPostTask(ClearAdDialogActivity activity, Object adView) {
        this.activity = activity;
        this.adView = adView;
    }

    @Override
    public void run() {
        activity.container.addView((View) adView);
        activity.container.setVisibility(View.VISIBLE);
    }
}
