/*
 * Selects tab 1 of the picks activity, the page PicksPagerAdapter maps to the games fragment.
 */
package com.dorvivia.ad;

import android.view.View;

final class GamePicksTabListener implements View.OnClickListener {
    private final AdAppRecommendActivity activity;

    GamePicksTabListener(AdAppRecommendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.selectTab(1);
    }
}
