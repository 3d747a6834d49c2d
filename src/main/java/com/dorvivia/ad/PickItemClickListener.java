package com.dorvivia.ad;

import android.view.View;

import com.dorvivia.analytics.Analytics;
import com.charging.model.MobiOfferService;
import com.charging.model.PickItem;
import com.charging.stats.AdClickTracker;

final class PickItemClickListener implements View.OnClickListener {
    final PickListAdapter adapter;

    PickItemClickListener(PickListAdapter pickListAdapter) {
        this.adapter = pickListAdapter;
    }

    @Override
    public final void onClick(View v) {
        // The view must carry a PickViewHolder tag, which rows built by PickListAdapter always do.
        PickItem item = ((PickViewHolder) v.getTag()).item;
        AdClickTracker.getInstance(this.adapter.host.context).recordClick(item.packageName, 11);
        // The offer report goes out for the rows whose clicks the ad SDK does not take. The
        // analytics event below is sent on every click.
        if (this.adapter.host.adManager == null || item.batNativeAd == null) {
            MobiOfferService.reportOfferEvent(this.adapter.host.context, "" + item.typeId, "apppick", item.packageName, "bat", "bat_sdk_click");
        }
        // 统计事件:点击精选游戏item
        Analytics.sendEvent(this.adapter.host.context, "game_click_game_pick_item_para", "bat");
        AdAppRecommendActivity.openLink(this.adapter.host.context, item.clickUrl);
    }
}
