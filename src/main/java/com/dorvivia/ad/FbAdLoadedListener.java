package com.dorvivia.ad;

import com.dorvivia.analytics.Analytics;

final class FbAdLoadedListener implements AdLoadListener {
    final PickListAdapter adapter;

    FbAdLoadedListener(PickListAdapter pickListAdapter) {
        this.adapter = pickListAdapter;
    }

    @Override
    public final void onAdLoaded() {
        // The event name is shared with item clicks. The "fb" label tells the two apart.
        Analytics.sendEvent(this.adapter.host.context, "game_click_game_pick_item_para", "fb");
    }
}
