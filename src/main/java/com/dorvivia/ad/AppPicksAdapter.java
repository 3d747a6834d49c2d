/*
 * Shows the fragment's items list as picks rows. The list belongs to the fragment and this adapter
 * only reads it, so the fragment must call notifyDataSetChanged after changing it. toPickItems
 * turns a Batmobi load into rows whose typeId points back into that same load. getView binds each
 * row, then either registers it with the fragment's batNativeAd or makes this adapter its click
 * listener. onClick finds the row's item through the view tag.
 */
package com.dorvivia.ad;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.batmobi.BatNativeAd;
import com.charging.model.MobiOfferService;
import com.charging.model.PickItem;
import com.charging.stats.AdClickTracker;
import com.squareup.picasso.Picasso;
import com.welrovan.atop.launcher.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the apps tab: Batmobi apps (viewType 1, typeId = their index in the loaded
 * BatNativeAd), whose taps the ad SDK handles, and offers, whose taps are recorded and open the
 * offer's link (clickUrl).
 */
final class AppPicksAdapter extends BaseAdapter implements View.OnClickListener {
    private final AppPicksFragment fragment;
    private final Context context;

    AppPicksAdapter(AppPicksFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    /** One row item for each ad of a Batmobi load. */
    static ArrayList toPickItems(BatNativeAd nativeAd) {
        ArrayList list = new ArrayList();
        List<com.batmobi.Ad> ads = nativeAd.getAds();
        // The null check is part of the loop condition, so a null ad list gives an empty result
        // rather than a failure.
        for (int i = 0; ads != null && i < ads.size(); i++) {
            PickItem item = new PickItem();
            item.viewType = 1;
            // getView later uses this index to fetch the same ad from getAds(), so it holds only
            // while batNativeAd still holds this load.
            item.typeId = i;
            item.title = ads.get(i).getName();
            item.summary = ads.get(i).getDescription();
            item.iconUrl = ads.get(i).getIcon();
            list.add(item);
        }
        return list;
    }

    @Override
    public int getCount() {
        // A null items list counts as no rows, but getItem and getView assume the list is
        // non-null.
        return fragment.items == null ? 0 : fragment.items.size();
    }

    @Override
    public Object getItem(int position) {
        return fragment.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PickItem item = (PickItem) fragment.items.get(position);
        View view = convertView != null ? convertView
                : fragment.inflater.inflate(R.layout.pick_listview_row, parent, false);
        // The tag is set on every bind, recycled views included, so onClick reads the row's
        // current item.
        view.setTag(item);
        ((TextView) view.findViewById(R.id.titleId)).setText(item.title);
        ((TextView) view.findViewById(R.id.summaryId)).setText(item.summary);
        // A null or empty icon URL skips Picasso and shows the launcher icon at once.
        if (!TextUtils.isEmpty(item.iconUrl)) {
            Picasso.with(context).load(item.iconUrl).placeholder(R.mipmap.ic_launcher_application)
                    .into((ImageView) view.findViewById(R.id.iconId));
        } else {
            ((ImageView) view.findViewById(R.id.iconId)).setImageResource(R.mipmap.ic_launcher_application);
        }
        // A Batmobi row falls back to this click handler when no batNativeAd is loaded.
        if (item.viewType == 1 && fragment.batNativeAd != null) {
            fragment.batNativeAd.registerView(view, fragment.batNativeAd.getAds().get(item.typeId));
        } else {
            view.setOnClickListener(this);
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        PickItem item = (PickItem) v.getTag();
        AdClickTracker.getInstance(context).recordClick(item.packageName, 11);
        MobiOfferService.reportOfferEvent(context, "" + item.typeId, "apppick", item.packageName, "mobi", "offer_click");
        AdAppRecommendActivity.openLink(context, item.clickUrl);
    }
}
