/*
 * Selects tab 0 of the picks activity, the page PicksPagerAdapter maps to the apps fragment.
 */
package com.dorvivia.ad;

import android.view.View;

final class AppPicksTabListener implements View.OnClickListener {
    private final AdAppRecommendActivity activity;

    AppPicksTabListener(AdAppRecommendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.selectTab(0);
    }
}
