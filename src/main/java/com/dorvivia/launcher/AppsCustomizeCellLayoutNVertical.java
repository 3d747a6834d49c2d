/*
 * Hosts a RecyclerView grid over the given items and gets every icon view from the pane. Each
 * folder gets its own view type and a folder icon built once for it. The apps share one type whose
 * plain icons are rebound on each position. Every bind, for folders and apps alike, applies the
 * pane's badge.
 */
package com.dorvivia.launcher;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dorvivia.launcher.allapps.AllAppsRecyclerView;

import java.util.List;

/** The drawer's vertical page as a recycler grid of its folders and apps with a fast-scroll bar. */
public class AppsCustomizeCellLayoutNVertical extends FrameLayout {
    private final AllAppsRecyclerView mRecycler;

    public AppsCustomizeCellLayoutNVertical(Context context, final AppsCustomizePagedView pane,
            final List<ItemInfo> items) {
        super(context);
        mRecycler = new AllAppsRecyclerView(context);
        // The column count is read from pane.mCountX once, at construction.
        mRecycler.setLayoutManager(new GridLayoutManager(context, pane.mCountX));
        mRecycler.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            /** A folder's icon is made for that folder, so a folder's type is its place; the apps share -1. */
            @Override
            public int getItemViewType(int position) {
                return items.get(position) instanceof FolderInfo ? position : -1;
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
                // A folder's view type equals its position, so items.get(type) returns that
                // folder. Example: a folder at position 4 gets type 4 and its own icon.
                View icon = type < 0 ? pane.createIcon(parent)
                        : pane.createFolderIcon(parent, (FolderInfo) items.get(type));
                icon.setLayoutParams(new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT));
                return new RecyclerView.ViewHolder(icon) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                // Only plain app icons are rebound. Every item that is not a folder must be an
                // AppInfo, or the cast fails.
                if (holder.itemView instanceof BubbleTextView) {
                    ((BubbleTextView) holder.itemView).applyFromAppInfo((AppInfo) items.get(position));
                }
                pane.applyBadge(holder.itemView);
            }

            @Override
            public int getItemCount() {
                return items.size();
            }
        });
        addView(mRecycler);
    }

    public AllAppsRecyclerView getAppsCustomizeVerticalContainer() {
        return mRecycler;
    }
}
