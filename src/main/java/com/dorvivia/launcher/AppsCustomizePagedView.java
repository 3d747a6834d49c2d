package com.dorvivia.launcher;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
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
    int mCountX = 4;
    int mCountY = 5;
    final ArrayList<AppInfo> mApps = new ArrayList<>();
    /** The drawer's own folders (container -200), shown before the apps; their apps are left out. */
    final ArrayList<FolderInfo> mFolders = new ArrayList<>();
    private View mVerticalPage;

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
                    for (int i = shown.size() - 1; i >= 0; i--) {
                        if (shown.get(i).intent.filterEquals(item.intent)) {
                            shown.remove(i);
                        }
                    }
                }
            }
        }
        mApps.addAll(sortApps(c, shown, SettingData.getAppsSort(c)));
        finishAllAppsBind = true;
        setDataIsReady();
        invalidatePageData();
    }

    static ArrayList<AppInfo> filterHidden(List<AppInfo> apps, String hiddenPkgs) {
        ArrayList<AppInfo> out = new ArrayList<>();
        String hidden = ";" + hiddenPkgs + ";";
        for (AppInfo app : apps) {
            if (!hidden.contains(";" + app.componentName.getPackageName() + ";")) {
                out.add(app);
            }
        }
        return out;
    }

    /** Sort 0 by name, 1 newest installed first, 2 oldest installed first, 4 most used first, 5 as given. */
    static ArrayList<AppInfo> sortApps(Context context, List<AppInfo> apps, int sort) {
        ArrayList<AppInfo> out = new ArrayList<>(apps);
        final Collator collator = Collator.getInstance();
        final Comparator<AppInfo> byName = (a, b) -> collator.compare(String.valueOf(a.title), String.valueOf(b.title));
        final PackageManager pm = context.getPackageManager();
        if (sort == 1 || sort == 2) {
            final int sign = sort == 1 ? -1 : 1;
            Collections.sort(out, (a, b) -> sign * Long.compare(installTime(pm, a), installTime(pm, b)));
        } else if (sort == 4) {
            final List<String> favorites = DrawerSortByFavoriteManager.getInstance(context).getSortFavoriteList();
            Collections.sort(out, byName);
            Collections.sort(out, (a, b) -> Integer.compare(favorites.indexOf(b.componentName.flattenToString()),
                    favorites.indexOf(a.componentName.flattenToString())));
        } else if (sort != 5) {
            Collections.sort(out, byName);
        }
        return out;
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
        removeAllViews();
        Context c = getContext();
        String orientation = SettingData.getDrawerOrientation(c);
        mVerticalPage = null;
        if (TextUtils.equals(orientation, c.getString(R.string.pref_drawer_orientation_vertical))) {
            mVerticalPage = new AppsCustomizeCellLayoutVertical(c, this, mApps);
        } else if (TextUtils.equals(orientation, c.getString(R.string.pref_drawer_slide_orientation_N_vertical))) {
            mVerticalPage = new AppsCustomizeCellLayoutNVertical(c, this, mApps);
        } else if (TextUtils.equals(orientation, c.getString(R.string.pref_drawer_orientation_category))) {
            mVerticalPage = new AppsCustomizeCellLayoutVerticalCategory(c, this, mApps);
        } else if (TextUtils.equals(orientation, c.getString(R.string.pref_drawer_orientation_list))) {
            mVerticalPage = new AppsCustomizeCellLayoutList(c, this, mApps);
        }
        mIsScrollVertical = mVerticalPage != null;
        if (mIsScrollVertical) {
            addView(mVerticalPage, new PagedView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            return;
        }
        int pages = Math.max(1, (mFolders.size() + mApps.size() + perPage() - 1) / perPage());
        for (int i = 0; i < pages; i++) {
            AppsCustomizeCellLayout page = new AppsCustomizeCellLayout(c, this, null);
            page.setGridSize(mCountX, mCountY);
            addView(page, new PagedView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    public void syncPageItems(int page, boolean immediate) {
        if (mIsScrollVertical || page >= getChildCount()) {
            return;
        }
        AppsCustomizeCellLayout layout = (AppsCustomizeCellLayout) getPageAt(page);
        layout.removeAllViewsOnPage();
        ArrayList<ItemInfo> items = new ArrayList<ItemInfo>(mFolders);
        items.addAll(mApps);
        int start = page * perPage();
        int end = Math.min(start + perPage(), items.size());
        for (int i = start; i < end; i++) {
            View icon;
            if (items.get(i) instanceof FolderInfo) {
                icon = FolderIcon.fromXml(R.layout.folder_icon, (Launcher) getContext(), layout,
                        (FolderInfo) items.get(i), LauncherAppState.getInstance().getIconCache());
            } else {
                icon = createIcon(layout);
                ((BubbleTextView) icon).applyFromAppInfo((AppInfo) items.get(i));
            }
            applyBadge(icon);
            int index = i - start;
            layout.addViewToCellLayout(icon, -1, -1,
                    new CellLayout.LayoutParams(index % mCountX, index / mCountX, 1, 1), true);
        }
    }

    BubbleTextView createIcon(ViewGroup parent) {
        BubbleTextView icon = (BubbleTextView) LayoutInflater.from(getContext())
                .inflate(R.layout.application, parent, false);
        icon.setOnClickListener(this);
        // Labels stay readable: dark on a light drawer background.
        if (!"Blur wallpaper".equals(SettingData.getDrawerBgColorStyle(getContext()))
                && ColorUtils.calculateLuminance(SettingData.getDrawerBgColor(getContext())) > 0.5) {
            icon.setTextColor(getResources().getColor(R.color.edit_content_gray_color));
            icon.setShadowLayer(0, 0, 0, 0);
        }
        return icon;
    }

    /** Icons of the apps for the vertical grids and the list. */
    class AppsAdapter extends BaseAdapter {
        final List<AppInfo> mList;

        AppsAdapter(List<AppInfo> list) {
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
            BubbleTextView icon = convertView != null ? (BubbleTextView) convertView : createIcon(parent);
            icon.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            icon.applyFromAppInfo(mList.get(position));
            applyBadge(icon);
            return icon;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getTag() instanceof AppInfo && getContext() instanceof Launcher) {
            AppInfo app = (AppInfo) v.getTag();
            if (((Launcher) getContext()).startActivitySafely(v, app.intent, app)) {
                DrawerSortByFavoriteManager.getInstance(getContext()).recordLaunch(app.componentName);
            }
        }
    }

    /** Jumps to the first app whose name starts with the letter ('#': not a letter). */
    @Override
    public void onRulerChange(char letter) {
        for (int i = 0; i < mApps.size(); i++) {
            String t = String.valueOf(mApps.get(i).title).toUpperCase();
            char first = t.isEmpty() ? '#' : t.charAt(0);
            if (first == letter || (letter == '#' && (first < 'A' || first > 'Z'))) {
                if (mVerticalPage != null) {
                    View list = mVerticalPage instanceof ViewGroup ? ((ViewGroup) mVerticalPage).getChildAt(0) : null;
                    if (list instanceof AbsListView) {
                        ((AbsListView) list).setSelection(i);
                    } else if (list instanceof android.support.v7.widget.RecyclerView) {
                        ((android.support.v7.widget.RecyclerView) list).scrollToPosition(i);
                    }
                } else {
                    snapToPage((i + mFolders.size()) / perPage());
                }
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
        snapToPage(page, immediate ? 0 : duration);
    }

    public void onLauncherTransitionPrepare(Launcher l, boolean animated, boolean toWorkspace) {
    }

    public void onLauncherTransitionEnd(Launcher l, boolean animated, boolean toWorkspace) {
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
                page.animate().scaleX(0.9f).scaleY(0.9f).setDuration(200).start();
            }
        }
    }

    public void appsModeChange() {
        mIsEditMode = !mIsEditMode;
    }

    /** Lists the model's apps again, e.g. after the sort or the hidden apps changed. */
    public void refreshAppsView() {
        LauncherAppState app = LauncherAppState.getInstance();
        if (app != null) {
            setApps(new ArrayList<>(app.getModel().mBgAllAppsList.data));
        }
    }

    public void refreshAfterChangeFolderItem(ArrayList<ComponentName> added, ArrayList<ComponentName> removed) {
        refreshAppsView();
    }

    /** Shows the badges again on the drawer's icons and folders. */
    public void updateBadge(Set<?> packages) {
        applyBadges(this);
    }

    /** Stores the package's badge count (missed calls, unread messages) and shows it in the drawer. */
    public void updateBadgeFlag(String pkg, int count) {
        BadgeInfo badge = new BadgeInfo();
        badge.setNotificationCount(count);
        ((Launcher) getContext()).getBadgeDataProvider().putBadgeInfo(new PackageKey(pkg), badge);
        applyBadges(this);
    }

    private void applyBadges(ViewGroup group) {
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
        if (icon instanceof FolderIcon) {
            ((FolderIcon) icon).setBadgeInfo(((Launcher) getContext()).getBadgeDataProvider()
                    .getBadgeInfoForFolder(((FolderIcon) icon).getFolderInfo()));
        } else if (icon.getTag() instanceof ItemInfo) {
            ((BubbleTextView) icon).applyBadgeState((ItemInfo) icon.getTag(), true);
        }
    }
}
