package com.dorvivia.launcher;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dorvivia.launcher.allapps.AllAppsRecyclerView;

import java.util.List;

/** The drawer's vertical page as a recycler grid with a fast-scroll bar. */
public class AppsCustomizeCellLayoutNVertical extends FrameLayout {
    private final AllAppsRecyclerView mRecycler;

    public AppsCustomizeCellLayoutNVertical(Context context, final AppsCustomizePagedView pane, final List<AppInfo> apps) {
        super(context);
        mRecycler = new AllAppsRecyclerView(context);
        mRecycler.setLayoutManager(new GridLayoutManager(context, pane.mCountX));
        mRecycler.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
                View icon = pane.createIcon(parent);
                icon.setLayoutParams(new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT));
                return new RecyclerView.ViewHolder(icon) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((BubbleTextView) holder.itemView).applyFromAppInfo(apps.get(position));
                pane.applyBadge(holder.itemView);
            }

            @Override
            public int getItemCount() {
                return apps.size();
            }
        });
        addView(mRecycler);
    }

    public AllAppsRecyclerView getAppsCustomizeVerticalContainer() {
        return mRecycler;
    }
}
