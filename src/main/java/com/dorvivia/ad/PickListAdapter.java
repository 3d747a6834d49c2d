/*
 * Binds the host fragment's items list to list rows, reusing each row's PickViewHolder through the
 * view tag. Items of viewType 3 are shown as a Facebook native ad view, and that SDK reports their
 * clicks. All other items are shown as an app row with an icon, title and summary. App rows backed
 * by a Bat native ad give the row to that ad for click handling when the host has an adManager.
 * Every other app row gets a PickItemClickListener, which reads the bound item back from the tag.
 */
package com.dorvivia.ad;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvivia.launcher.util.FileUtil;
import com.charging.model.PickItem;
import com.squareup.picasso.Picasso;
import com.welrovan.atop.launcher.R;

import java.io.File;
import java.util.ArrayList;

// 精选应用列表适配器
public final class PickListAdapter extends BaseAdapter {
    /**
     * The click listeners reach the host's context and adManager through this field.
     */
    final PickFragment host;

    public PickListAdapter(PickFragment pickFragment, Context context) {
        this.host = pickFragment;
        // The inflater is stored on the host, and getView reads it from there.
        this.host.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public final int getCount() {
        return this.host.items.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.host.items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Ids are plain positions, so they change whenever the items list changes.
        return position;
    }

    private PickItem currentItem;

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // Holds the item being bound for the rest of this call.
        this.currentItem = (PickItem) this.host.items.get(position);
        PickViewHolder holder;
        View view = convertView;
        if (view == null) {
            view = this.host.inflater.inflate(R.layout.pick_listview_row, parent, false);
            holder = new PickViewHolder(this);
            holder.fbRecommendView = (FacebookAdRecommendView) view.findViewById(R.id.fb_recommend_parent);
            holder.pickItemView = view.findViewById(R.id.pick_item);
            holder.iconView = (ImageView) view.findViewById(R.id.iconId);
            holder.titleView = (TextView) view.findViewById(R.id.titleId);
            holder.summaryView = (TextView) view.findViewById(R.id.summaryId);
            holder.dividerView = view.findViewById(R.id.line);
            // The tag lets recycled rows skip the findViewById calls and lets
            // PickItemClickListener find the bound item.
            view.setTag(holder);
        } else {
            holder = (PickViewHolder) view.getTag();
        }
        // Set on every bind, so a recycled row's click listener sees the item now shown rather
        // than the one the row was created for.
        holder.item = this.currentItem;
        if (holder.item.viewType == 3) {
            holder.fbRecommendView.setVisibility(View.VISIBLE);
            holder.pickItemView.setVisibility(View.GONE);
            com.facebook.ads.NativeAdBase adObject = this.currentItem.fbAd;
            // With no ad object, the ad view is left visible but unbound, and the divider keeps
            // whatever visibility the recycled row had.
            if (adObject != null) {
                // Drops any earlier registration of this ad before tying it to this row again.
                adObject.unregisterView();
                ArrayList<View> clickableViews = new ArrayList<View>();
                // The whole row is the only clickable view, so a tap anywhere on it counts as an
                // ad click.
                clickableViews.add(view);
                adObject.registerViewForInteraction(view, clickableViews);
                adObject.setAdListener(new FbAdListenerAdapter(new FbAdClickListener(this)));
                holder.fbRecommendView.bindAd(adObject);
                holder.fbRecommendView.populate();
                holder.fbRecommendView.refresh();
                holder.dividerView.setVisibility(View.GONE);
            }
        } else {
            // 应用的view
            if (holder.iconView != null) {
                // Icon source order: the local file when the file check passes and the path is
                // non-empty, then the remote URL, then the default launcher icon.
                if (FileUtil.isExistsFile(this.currentItem.iconPath) && !TextUtils.isEmpty(this.currentItem.iconPath)) {
                    Picasso.with(this.host.context).load(new File(this.currentItem.iconPath)).placeholder(R.mipmap.ic_launcher_application).into(holder.iconView);
                } else if (!TextUtils.isEmpty(this.currentItem.iconUrl)) {
                    Picasso.with(this.host.context).load(this.currentItem.iconUrl).placeholder(R.mipmap.ic_launcher_application).into(holder.iconView);
                } else {
                    holder.iconView.setImageResource(R.mipmap.ic_launcher_application);
                }
            }
            holder.titleView.setText(this.currentItem.title);
            holder.summaryView.setText(this.currentItem.summary);

            // A recycled row may come from an ad row, so all three visibilities are set again
            // here.
            holder.fbRecommendView.setVisibility(View.GONE);
            holder.pickItemView.setVisibility(View.VISIBLE);
            holder.dividerView.setVisibility(View.VISIBLE);
            // bat广告条目的点击交给广告SDK处理，其余条目自行处理点击
            if (this.host.adManager != null && this.currentItem.batNativeAd != null) {
                this.currentItem.batNativeAd.registerViewForInteraction(view);
            } else {
                view.setOnClickListener(new PickItemClickListener(this));
            }
        }
        return view;
    }
}
