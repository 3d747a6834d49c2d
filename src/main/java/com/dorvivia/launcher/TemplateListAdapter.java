/*
 * Binds each drawable resource id in the activity's mDatas to one grid cell and turns cell clicks
 * into list positions for the registered OnItemClickListener. The list is read from the activity
 * on every call, so the item count and the bound images follow mDatas as it stands. Each cell's
 * view carries its position as a tag, set at bind time and read back on click.
 */
package com.dorvivia.launcher;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welrovan.atop.launcher.R;

final class TemplateListAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    final EditInfoActivity activity;

    private OnItemClickListener mOnItemClickListener = null;

    TemplateListAdapter(EditInfoActivity editInfoActivity) {
        this.activity = editInfoActivity;
    }

    @Override
    public final int getItemCount() {
        return activity.mDatas.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from onCreateViewHolder, which only creates TemplateListHolder.
        TemplateListHolder templateHolder = (TemplateListHolder) holder;
        Drawable drawable = activity.getResources().getDrawable((Integer) activity.mDatas.get(position));
        templateHolder.image.setImageDrawable(drawable);
        // Only the last two cells, the photo picker and the icon pack, get a caption. All other
        // cells hide it. A recycled holder may come from a hidden cell, so the caption is shown
        // again first.
        templateHolder.caption.setVisibility(View.VISIBLE);
        if (position == this.activity.mDatas.size() - 1) {
            templateHolder.caption.setText(this.activity.getResources().getString(R.string.edit_app_icon_pic));
        } else if (position == this.activity.mDatas.size() - 2) {
            templateHolder.caption.setText(this.activity.getResources().getString(R.string.edit_app_icon_pack));
        } else {
            templateHolder.caption.setVisibility(View.GONE);
        }
        // The tag is rewritten on every bind, so a recycled cell reports its current position when
        // clicked.
        templateHolder.itemView.setTag(position);
    }

    @Override
    public final void onClick(View view) {
        // Clicks made before a listener is set are ignored.
        if (mOnItemClickListener != null) {
            this.mOnItemClickListener.onItemClick((Integer) view.getTag());
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View cell = LayoutInflater.from(this.activity).inflate(R.layout.edit_info_template_item, parent, false);
        // One adapter instance listens to every cell and tells the cells apart by their tag.
        cell.setOnClickListener(this);
        return new TemplateListHolder(this.activity, cell);
    }

    public final void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }
}
