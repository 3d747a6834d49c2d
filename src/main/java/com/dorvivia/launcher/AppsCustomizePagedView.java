/*
 * Builds the app drawer. setApps drops hidden packages and collects the drawer folders, removing
 * the apps they already hold, then sorts what is left. syncPages then makes either one vertical
 * page, chosen by the orientation setting, or enough CellLayout pages, which syncPageItems fills.
 * Every view indexes the same list, folders first and apps after, and the ruler jump and the
 * edit-mode drag rely on that order. A tap opens a folder or starts an app and records the launch.
 * A drag in edit mode moves an app and saves the result as the own order.
 */
package com.dorvivia.launcher;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import android.support.v4.graphics.ColorUtils;

import com.dorvivia.launcher.data.DrawerSortByFavoriteManager;
import com.dorvivia.launcher.notificationbadge.badge.BadgeInfo;
import com.dorvivia.launcher.notificationbadge.badge.PackageKey;
import com.dorvivia.launcher.setting.data.SettingData;
import com.dorvivia.launcher.widget.RulerView;
import com.welrovan.atop.launcher.R;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

/**
 * The drawer's content: the installed apps less the hidden ones, in the chosen sort, as pages of icons or, as the
 * orientation setting picks, as one vertical grid, recycler grid, category grid or list. A tap starts the app.
 */
public class AppsCustomizePagedView extends PagedView implements RulerView.OnRulerChangeListener,
        View.OnClickListener {
    public static boolean DISABLE_ALL_APPS = false;
    static final long DRAWER_CONTAINER = -200;

    public enum ContentType { Applications }

    public boolean finishAllAppsBind;
    public boolean mIsScrollVertical;
    public boolean mIsEditMode;
    /**
     * The grid size of a paged page; with these defaults each page holds 4 × 5 = 20 cells.
     */
    int mCountX = 4;
    int mCountY = 5;
    /**
     * The apps that are shown: not hidden, not in a drawer folder, and already in display order.
     */
    final ArrayList<AppInfo> mApps = new ArrayList<>();
    /** The drawer's own folders (container -200), shown before the apps; their apps are left out. */
    final ArrayList<FolderInfo> mFolders = new ArrayList<>();
    /**
     * Null in paged mode; otherwise the single child view that holds the whole vertical grid or
     * list.
     */
    private View mVerticalPage;
    /** The sort and the style the drawer shows. */
    private int mSort;
    /**
     * The orientation value as it was when syncPages last ran; isSettingChanged compares the
     * current setting against it.
     */
    private String mOrientation;
    /** In edit mode: the app icon being moved, and where the touch began. */
    private View mDragIcon;
    private float mDragDownX, mDragDownY;

    public AppsCustomizePagedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows these apps: the hidden ones are left out, the rest sorted as the setting says. */
    public void setApps(ArrayList<AppInfo> apps) {
        Context c = getContext();
        mApps.clear();
        mFolders.clear();
        ArrayList<AppInfo> shown = filterHidden(apps, SettingData.getHideAppsPkg(c));
        for (FolderInfo folder : LauncherModel.sAppsFolders.values()) {
            if (folder.container == DRAWER_CONTAINER) {
                mFolders.add(folder);
                for (ShortcutInfo item : folder.contents) {
                    // Walks backwards so that removing an entry does not skip the one after it.
                    // Every app whose intent filterEquals the folder item's intent is removed,
                    // duplicates included.
                    for (int i = shown.size() - 1; i >= 0; i--) {
                        if (shown.get(i).intent.filterEquals(item.intent)) {
                            shown.remove(i);
                        }
                    }
                }
            }
        }
        // The sort is stored before the list is built so that isSettingChanged can later spot a
        // change in the setting.
        mSort = SettingData.getAppsSort(c);
        mApps.addAll(sortApps(c, shown, mSort));
        finishAllAppsBind = true;
        setDataIsReady();
        invalidatePageData();
    }

    static ArrayList<AppInfo> filterHidden(List<AppInfo> apps, String hiddenPkgs) {
        ArrayList<AppInfo> out = new ArrayList<>();
        // Wrapping both the setting and the package name in ';' makes only whole entries match.
        // For example, "a.b" is not found inside ";a.bc;d;", because ";a.b;" does not occur in it.
        String hidden = ";" + hiddenPkgs + ";";
        for (AppInfo app : apps) {
            if (!hidden.contains(";" + app.componentName.getPackageName() + ";")) {
                out.add(app);
            }
        }
        return out;
    }

    /**
     * Sort 0 by name, 1 newest installed first, 2 oldest installed first, 4 most used first, 5 the own order
     * (apps not in it keep the given order after it).
     */
    static ArrayList<AppInfo> sortApps(Context context, List<AppInfo> apps, int sort) {
        // Sorts a copy, so the caller's list keeps its order.
        ArrayList<AppInfo> out = new ArrayList<>(apps);
        final Collator collator = Collator.getInstance();
        // The Collator compares by the device locale. String.valueOf turns a null title into the
        // text "null" instead of throwing.
        final Comparator<AppInfo> byName = (a, b) -> collator.compare(String.valueOf(a.title), String.valueOf(b.title));
        final PackageManager pm = context.getPackageManager();
        if (sort == 1 || sort == 2) {
            // Sort 1 negates the comparison to put the newest apps first. Apps whose package is
            // missing count as time 0, so they end up last under sort 1 and first under sort 2.
            final int sign = sort == 1 ? -1 : 1;
            Collections.sort(out, (a, b) -> sign * Long.compare(installTime(pm, a), installTime(pm, b)));
        } else if (sort == 4) {
            final List<String> favorites = DrawerSortByFavoriteManager.getInstance(context).getSortFavoriteList();
            // Sorting by name first, and then with a stable sort by position in the favorite list,
            // makes ties fall back to name order.
            Collections.sort(out, byName);
            // Compares b before a, so a later position in the list comes first. For example, with
            // the list [x, y], app y (index 1) comes before x (index 0), and apps not in the list
            // (index -1) come after both. Any sort value not handled here, such as 3, falls to the
            // name sort.
            Collections.sort(out, (a, b) -> Integer.compare(favorites.indexOf(b.componentName.flattenToString()),
                    favorites.indexOf(a.componentName.flattenToString())));
        } else if (sort == 5) {
            // The saved order is split on ';'. String.split drops the trailing empty piece that
            // the final ';' written by saveOwnOrder would leave.
            final List<String> order = Arrays.asList(SettingData.getAppsOwnOrder(context).split(";"));
            Collections.sort(out, (a, b) -> Integer.compare(ownRank(order, a), ownRank(order, b)));
        } else {
            Collections.sort(out, byName);
        }
        return out;
    }

    private static int ownRank(List<String> order, AppInfo app) {
        int rank = order.indexOf(app.componentName.flattenToString());
        // Apps missing from the own order rank last. Because the sort is stable, they keep the
        // order they came in.
        return rank < 0 ? Integer.MAX_VALUE : rank;
    }

    /** True when the sort or the style setting is not what the drawer shows, e.g. after their settings. */
    boolean isSettingChanged() {
        Context c = getContext();
        // Stays false until setApps has run once. TextUtils.equals also copes with mOrientation
        // still being null before the first syncPages.
        return finishAllAppsBind && (mSort != SettingData.getAppsSort(c)
                || !TextUtils.equals(mOrientation, SettingData.getDrawerOrientation(c)));
    }

    private static long installTime(PackageManager pm, AppInfo app) {
        try {
            return pm.getPackageInfo(app.componentName.getPackageName(), 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    private int perPage() {
        return mCountX * mCountY;
    }

    @Override
    public void syncPages() {
        // Rebuilds the pages from scratch. The vertical page is cleared before an orientation is
        // chosen again.
        removeAllViews();
        Context c = getContext();
        String orientation = SettingData.getDrawerOrientation(c);
        mOrientation = orientation;
        mVerticalPage = null;
        ArrayList<ItemInfo> items = new ArrayList<ItemInfo>(mFolders);
        items.addAll(mApps);
        // The setting is compared against resource strings. Any value that matches none of the
        // four vertical styles falls through to the paged layout.
        if (TextUtils.equals(orientation, c.getString(R.string.pref_drawer_orientation_vertical))) {
            mVerticalPage = new AppsCustomizeCellLayoutVertical(c, this, items);
        } else if (TextUtils.equals(orientation, c.getString(R.string.pref_drawer_slide_orientation_N_vertical))) {
            mVerticalPage = new AppsCustomizeCellLayoutNVertical(c, this, items);
        } else if (TextUtils.equals(orientation, c.getString(R.string.pref_drawer_orientation_category))) {
            mVerticalPage = new AppsCustomizeCellLayoutVerticalCategory(c, this, items);
        } else if (TextUtils.equals(orientation, c.getString(R.string.pref_drawer_orientation_list))) {
            mVerticalPage = new AppsCustomizeCellLayoutList(c, this, items);
        }
        mIsScrollVertical = mVerticalPage != null;
        if (mIsScrollVertical) {
            addView(mVerticalPage, new PagedView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            return;
        }
        // Ceiling division with a minimum of one page. For example, 2 folders plus 39 apps at 20
        // per page gives (41 + 19) / 20 = 3 pages, and an empty drawer still gets 1 page.
        int pages = Math.max(1, (mFolders.size() + mApps.size() + perPage() - 1) / perPage());
        for (int i = 0; i < pages; i++) {
            AppsCustomizeCellLayout page = new AppsCustomizeCellLayout(c, this, null);
            page.setGridSize(mCountX, mCountY);
            addView(page, new PagedView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    public void syncPageItems(int page, boolean immediate) {
        // In vertical mode the adapter fills the views itself, so there is nothing to fill here.
        // Page numbers past the built pages are ignored.
        if (mIsScrollVertical || page >= getChildCount()) {
            return;
        }
        AppsCustomizeCellLayout layout = (AppsCustomizeCellLayout) getPageAt(page);
        // The page is cleared first so that filling it again does not stack icons on top of one
        // another.
        layout.removeAllViewsOnPage();
        ArrayList<ItemInfo> items = new ArrayList<ItemInfo>(mFolders);
        items.addAll(mApps);
        // The page's slice of the list. For example, page 1 covers items 20 to 39, cut short at
        // the end of the list.
        int start = page * perPage();
        int end = Math.min(start + perPage(), items.size());
        for (int i = start; i < end; i++) {
            View icon;
            if (items.get(i) instanceof FolderInfo) {
                icon = createFolderIcon(layout, (FolderInfo) items.get(i));
            } else {
                icon = createIcon(layout);
                ((BubbleTextView) icon).applyFromAppInfo((AppInfo) items.get(i));
            }
            applyBadge(icon);
            // The position within the page is turned into a row-major cell. For example, index 6
            // with 4 columns lands in cell (2, 1).
            int index = i - start;
            layout.addViewToCellLayout(icon, -1, -1,
                    new CellLayout.LayoutParams(index % mCountX, index / mCountX, 1, 1), true);
        }
    }

    BubbleTextView createIcon(ViewGroup parent) {
        // Inflated without attaching it to the parent. The tap goes to this view's onClick.
        BubbleTextView icon = (BubbleTextView) LayoutInflater.from(getContext())
                .inflate(R.layout.application, parent, false);
        icon.setOnClickListener(this);
        applyLabelColor(icon);
        return icon;
    }

    /** Labels stay readable: dark on a light drawer background. */
    private void applyLabelColor(BubbleTextView label) {
        // Only for a plain colour background whose luminance is above 0.5, meaning a light one:
        // the label is drawn in gray and its shadow is removed.
        if (!"Blur wallpaper".equals(SettingData.getDrawerBgColorStyle(getContext()))
                && ColorUtils.calculateLuminance(SettingData.getDrawerBgColor(getContext())) > 0.5) {
            label.setTextColor(getResources().getColor(R.color.edit_content_gray_color));
            label.setShadowLayer(0, 0, 0, 0);
        }
    }

    FolderIcon createFolderIcon(ViewGroup parent, FolderInfo folder) {
        FolderIcon icon = FolderIcon.fromXml(R.layout.folder_icon, (Launcher) getContext(), parent, folder,
                LauncherAppState.getInstance().getIconCache());
        icon.setOnClickListener(this);
        // The folder's name view is styled the same way as an app's label.
        applyLabelColor((BubbleTextView) icon.findViewById(R.id.folder_icon_name));
        return icon;
    }

    /** Icons of the folders and the apps for the vertical grids and the list. */
    class AppsAdapter extends BaseAdapter {
        final List<? extends ItemInfo> mList;

        AppsAdapter(List<? extends ItemInfo> list) {
            // Keeps the list it was given, not a copy. onRulerChange reads mList to learn the
            // order the category grid shows.
            mList = list;
        }

        public int getCount() {
            return mList.size();
        }

        public Object getItem(int position) {
            return mList.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            View icon;
            if (mList.get(position) instanceof FolderInfo) {
                icon = createFolderIcon(parent, (FolderInfo) mList.get(position));
            } else {
                // Only app icons are reused through convertView. A folder always gets a new
                // FolderIcon.
                icon = convertView instanceof BubbleTextView ? convertView : createIcon(parent);
                ((BubbleTextView) icon).applyFromAppInfo((AppInfo) mList.get(position));
            }
            // The parent is an AbsListView, so the icon needs that class's layout params: full
            // width, and only as tall as its content.
            icon.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            applyBadge(icon);
            return icon;
        }
    }

    @Override
    public void onClick(View v) {
        // A folder icon opens its folder. An app starts only when the context is the Launcher.
        if (v instanceof FolderIcon) {
            ((Launcher) getContext()).openFolder(((FolderIcon) v).getFolderInfo());
        } else if (v.getTag() instanceof AppInfo && getContext() instanceof Launcher) {
            AppInfo app = (AppInfo) v.getTag();
            // The launch is recorded only when it actually started. Those records feed the list
            // that sort 4 orders by.
            if (((Launcher) getContext()).startActivitySafely(v, app.intent, app)) {
                DrawerSortByFavoriteManager.getInstance(getContext()).recordLaunch(app.componentName);
            }
        }
    }

    /** Jumps to the first app whose name starts with the letter ('#': not a letter). */
    @Override
    public void onRulerChange(char letter) {
        // The Category grid shows the apps in its own order, after the folders.
        List<? extends ItemInfo> apps = mApps;
        if (mVerticalPage instanceof AppsCustomizeCellLayoutVerticalCategory) {
            List<? extends ItemInfo> shown = ((AppsAdapter) ((AppsCustomizeCellLayoutVerticalCategory) mVerticalPage)
                    .getCategoryListView().getAdapter()).mList;
            apps = shown.subList(mFolders.size(), shown.size());
        }
        // Only the first character of the upper-cased title counts. '#' matches empty titles and
        // any first character outside A–Z, such as a digit.
        for (int i = 0; i < apps.size(); i++) {
            String title = String.valueOf(apps.get(i).title).toUpperCase();
            char first = title.isEmpty() ? '#' : title.charAt(0);
            if (first == letter || (letter == '#' && (first < 'A' || first > 'Z'))) {
                // Adapter positions count the folders too, hence the mFolders.size() offset. The
                // scroll goes to whatever list or recycler view is the vertical page's first
                // child.
                if (mVerticalPage != null) {
                    View list = mVerticalPage instanceof ViewGroup ? ((ViewGroup) mVerticalPage).getChildAt(0) : null;
                    if (list instanceof AbsListView) {
                        ((AbsListView) list).setSelection(i + mFolders.size());
                    } else if (list instanceof android.support.v7.widget.RecyclerView) {
                        ((android.support.v7.widget.RecyclerView) list).scrollToPosition(i + mFolders.size());
                    }
                } else {
                    // In paged mode the app's position in the full list picks the page. For
                    // example, with 2 folders and app index 25 at 20 per page, (25 + 2) / 20 =
                    // page 1.
                    snapToPage((i + mFolders.size()) / perPage());
                }
                // Stops at the first match. If no app matches the letter, nothing moves.
                return;
            }
        }
    }

    public void reset() {
        setCurrentPage(0);
    }

    @Override
    public void loadAssociatedPages(int page) {
        super.loadAssociatedPages(page);
    }

    @Override
    public void loadAssociatedPages(int page, boolean immediateAndOnly) {
        super.loadAssociatedPages(page, immediateAndOnly);
    }

    public void snapToPage(int page, int duration, boolean immediate) {
        // An immediate snap passes a duration of 0.
        snapToPage(page, immediate ? 0 : duration);
    }

    public void onLauncherTransitionPrepare(Launcher launcher, boolean animated, boolean toWorkspace) {
    }

    public void onLauncherTransitionEnd(Launcher launcher, boolean animated, boolean toWorkspace) {
    }

    public void showAllAppsCling() {
    }

    public void setPageBackgroundsVisible(boolean visible) {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof CellLayout) {
                ((CellLayout) getChildAt(i)).setBackgroundAlpha(visible ? 1f : 0f);
            }
        }
    }

    public int getPageContentWidth() {
        return getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
    }

    public ContentType getContentType() {
        return ContentType.Applications;
    }

    /** The pages shrink and show their background while the drawer is in edit mode. */
    public void enterEditModeAnimation() {
        for (int i = 0; i < getChildCount(); i++) {
            View page = getChildAt(i);
            if (page instanceof CellLayout) {
                ((CellLayout) page).setBackgroundAlpha(1f);
                // Only CellLayout pages shrink to 90 %, over 200 ms. A vertical page is left as it
                // is.
                page.animate().scaleX(0.9f).scaleY(0.9f).setDuration(200).start();
            }
        }
    }

    public void appsModeChange() {
        // A toggle. onInterceptTouchEvent reads it on every touch-down to decide whether an icon
        // may be dragged.
        mIsEditMode = !mIsEditMode;
    }

    /** In edit mode a touch that begins on an app's icon moves the icon; where it is let go sets the own order. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDragDownX = ev.getX();
            mDragDownY = ev.getY();
            mDragIcon = null;
            // Dragging only happens in edit mode on the paged layout. A touch over a folder cell
            // gives an index below 0, so folders are never dragged.
            int index = mIsEditMode && !mIsScrollVertical ? appIndexAt(ev) : -1;
            if (index >= 0 && index < mApps.size()) {
                CellLayout page = (CellLayout) getPageAt(mCurrentPage);
                for (int i = 0; i < page.getChildCount(); i++) {
                    // The icon is found by tag identity with the same AppInfo object, on the
                    // current page only.
                    if (page.getChildAt(i).getTag() == mApps.get(index)) {
                        mDragIcon = page.getChildAt(i);
                    }
                }
            }
        }
        // Once an icon is picked, intercepting the touch sends the rest of the gesture to
        // onTouchEvent instead of letting the pager scroll.
        return mDragIcon != null || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mDragIcon == null) {
            return super.onTouchEvent(ev);
        }
        // The icon follows the finger by its offset from the touch-down point.
        mDragIcon.setTranslationX(ev.getX() - mDragDownX);
        mDragIcon.setTranslationY(ev.getY() - mDragDownY);
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mDragIcon.setTranslationX(0);
            mDragIcon.setTranslationY(0);
            if (action == MotionEvent.ACTION_UP) {
                // Only a release moves the app; a cancel just puts the icon back. The target is
                // clamped to the list, so a drop over a folder cell (a negative index) moves the
                // app to the front.
                moveApp((AppInfo) mDragIcon.getTag(), Math.min(Math.max(0, appIndexAt(ev)), mApps.size() - 1));
            }
            mDragIcon = null;
        }
        return true;
    }

    /** The place in mApps of the cell under the touch on the current page (below 0 on a folder). */
    private int appIndexAt(MotionEvent ev) {
        CellLayout page = (CellLayout) getPageAt(mCurrentPage);
        // Adds the pager's scroll and removes the page's offset to get page coordinates. The
        // inverted matrix then undoes the page's scale, such as the 0.9 of edit mode.
        float[] point = {ev.getX() + getScrollX() - page.getLeft(), ev.getY() + getScrollY() - page.getTop()};
        Matrix inverse = new Matrix();
        page.getMatrix().invert(inverse);
        inverse.mapPoints(point);
        int cellHeight = (page.getHeight() - page.getPaddingTop() - page.getPaddingBottom()) / mCountY;
        // Both cell coordinates are clamped to the grid, and Math.max(1, …) avoids dividing by
        // zero before layout.
        int x = Math.min(Math.max(0, (int) (point[0] - page.getPaddingLeft()) / Math.max(1, page.getCellWidth())),
                mCountX - 1);
        int y = Math.min(Math.max(0, (int) (point[1] - page.getPaddingTop()) / Math.max(1, cellHeight)), mCountY - 1);
        // The cell's index in the folders-then-apps list, minus the folders. For example, page 1,
        // row 2, column 3 with 4 × 5 cells and 2 folders gives 20 + 8 + 3 − 2 = 29.
        return mCurrentPage * perPage() + y * mCountX + x - mFolders.size();
    }

    /** Puts the app at the place, keeps the drawer's order as the own order and shows it. */
    private void moveApp(AppInfo app, int index) {
        // The index applies to the list after the app has been removed.
        mApps.remove(app);
        mApps.add(index, app);
        saveOwnOrder();
        // Every page's content is marked dirty before asking for the current page's associated
        // pages, so the new order is drawn.
        for (int i = 0; i < mDirtyPageContent.size(); i++) {
            mDirtyPageContent.set(i, true);
        }
        loadAssociatedPages(mCurrentPage);
    }

    /** Keeps the order the drawer shows as the own order. */
    void saveOwnOrder() {
        StringBuilder order = new StringBuilder();
        for (AppInfo a : mApps) {
            // Each component is followed by ';', which is the form that sortApps splits.
            order.append(a.componentName.flattenToString()).append(';');
        }
        SettingData.setAppsOwnOrder(getContext(), order.toString());
    }

    /** Lists the model's apps again, e.g. after the sort or the hidden apps changed. */
    public void refreshAppsView() {
        LauncherAppState app = LauncherAppState.getInstance();
        if (app != null) {
            // Works on a copy of the model's list. Nothing happens while there is no
            // LauncherAppState.
            setApps(new ArrayList<>(app.getModel().mBgAllAppsList.data));
        }
    }

    public void refreshAfterChangeFolderItem(ArrayList<ComponentName> added, ArrayList<ComponentName> removed) {
        // The changed components are not used; the whole list is rebuilt.
        refreshAppsView();
    }

    /** Shows the badges again on the drawer's icons and folders. */
    public void updateBadge(Set<?> packages) {
        // The packages are not used; every icon in the drawer gets its badge again.
        applyBadges(this);
    }

    /** Stores the package's badge count (missed calls, unread messages) and shows it in the drawer. */
    public void updateBadgeFlag(String pkg, int count) {
        // Stores a fresh BadgeInfo with just this count under the package's key, then redraws all
        // the badges.
        BadgeInfo badge = new BadgeInfo();
        badge.setNotificationCount(count);
        ((Launcher) getContext()).getBadgeDataProvider().putBadgeInfo(new PackageKey(pkg), badge);
        applyBadges(this);
    }

    private void applyBadges(ViewGroup group) {
        // Descends into nested groups such as pages and grids, and stops at each icon, so an
        // icon's own children are not searched.
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof FolderIcon || child instanceof BubbleTextView) {
                applyBadge(child);
            } else if (child instanceof ViewGroup) {
                applyBadges((ViewGroup) child);
            }
        }
    }

    void applyBadge(View icon) {
        // A folder shows the badge computed for its contents. An app icon takes the badge for the
        // ItemInfo in its tag.
        if (icon instanceof FolderIcon) {
            ((FolderIcon) icon).setBadgeInfo(((Launcher) getContext()).getBadgeDataProvider()
                    .getBadgeInfoForFolder(((FolderIcon) icon).getFolderInfo()));
        } else if (icon.getTag() instanceof ItemInfo) {
            ((BubbleTextView) icon).applyBadgeState((ItemInfo) icon.getTag(), true);
        }
    }
}
