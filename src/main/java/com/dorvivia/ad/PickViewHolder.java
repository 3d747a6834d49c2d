/*
 * Holds the subviews of one inflated pick row, looked up once, and the item last bound to it.
 * getView stores it as the row's tag, and PickItemClickListener reads the item from there.
 */
package com.dorvivia.ad;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class PickViewHolder {
    com.charging.model.PickItem item;
    FacebookAdRecommendView fbRecommendView;
    View pickItemView;
    TextView titleView;
    TextView summaryView;
    ImageView iconView;
    View dividerView;

    final PickListAdapter adapter;

    PickViewHolder(PickListAdapter pickListAdapter) {
        this.adapter = pickListAdapter;
    }
}
