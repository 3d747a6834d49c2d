/*
 * Hosts one ListView bound to the pane's inner AppsAdapter over the given items, and exposes that
 * list through getAppsListView.
 */
package com.dorvivia.launcher;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ListView;

import java.util.List;

/** The drawer as one list of its folders and apps. */
public class AppsCustomizeCellLayoutList extends FrameLayout {
    private final ListView mList;

    public AppsCustomizeCellLayoutList(Context context, AppsCustomizePagedView pane, List<ItemInfo> items) {
        super(context);
        mList = new ListView(context);
        // pane.new creates the inner adapter bound to this pane instance.
        mList.setAdapter(pane.new AppsAdapter(items));
        addView(mList);
    }

    public ListView getAppsListView() {
        return mList;
    }
}
