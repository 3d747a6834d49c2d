/*
 * Builds the category style of the drawer. It copies the items, keeps the folders at the front and
 * reorders only the apps behind them by their package's category. It then shows the result in a
 * single GridView with the pane's column count and the pane's own adapter.
 */
package com.dorvivia.launcher;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The drawer's vertical page: its folders, then the apps grouped by category (games, audio, ...; then the rest). */
public class AppsCustomizeCellLayoutVerticalCategory extends FrameLayout {
    private final GridView mGrid;

    public AppsCustomizeCellLayoutVerticalCategory(Context context, AppsCustomizePagedView pane,
            List<ItemInfo> items) {
        super(context);
        final PackageManager pm = context.getPackageManager();
        List<ItemInfo> sorted = new ArrayList<>(items);
        // The subList is a view of the copy, so sorting it reorders the copy in place while the
        // first mFolders.size() entries stay put. Every entry after them must be an AppInfo for
        // the casts to work. The sort is stable, so apps in the same category keep their given
        // order.
        Collections.sort(sorted.subList(pane.mFolders.size(), sorted.size()),
                (a, b) -> Integer.compare(category(pm, (AppInfo) a), category(pm, (AppInfo) b)));
        mGrid = new GridView(context);
        mGrid.setNumColumns(pane.mCountX);
        mGrid.setAdapter(pane.new AppsAdapter(sorted));
        addView(mGrid);
    }

    static int category(PackageManager pm, AppInfo app) {
        try {
            int c = pm.getApplicationInfo(app.componentName.getPackageName(), 0).category;
            // Packages without a category, and packages that are no longer installed, rank as
            // Integer.MAX_VALUE and so end up after every known category.
            return c == ApplicationInfo.CATEGORY_UNDEFINED ? Integer.MAX_VALUE : c;
        } catch (PackageManager.NameNotFoundException e) {
            return Integer.MAX_VALUE;
        }
    }

    public AbsListView getCategoryListView() {
        return mGrid;
    }
}
