package com.dorvivia.widget;

import android.view.View;

/** The close button once an ad is shown: logs the close and closes the popup. */
final class AdClickListener implements View.OnClickListener {
    private final ClearAdDialogActivity activity;

    AdClickListener(ClearAdDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        com.dorvivia.analytics.Analytics.logEvent(activity, "boost_ad_close");
        activity.finish();
    }
}
