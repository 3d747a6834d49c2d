/*
 * Counts clicks on Facebook ad rows of the pick list by sending the shared click event with the
 * label "fb".
 */
package com.dorvivia.ad;

import com.dorvivia.analytics.Analytics;

final class FbAdClickListener implements AdClickListener {
    final PickListAdapter adapter;

    FbAdClickListener(PickListAdapter pickListAdapter) {
        this.adapter = pickListAdapter;
    }

    @Override
    public final void onAdClicked() {
        Analytics.sendEvent(this.adapter.host.context, "game_click_game_pick_item_para", "fb");
    }
}
