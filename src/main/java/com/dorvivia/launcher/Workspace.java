package com.dorvivia.launcher;

import android.content.ComponentName;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewParent;

import com.dorvivia.launcher.notificationbadge.badge.PackageKey;
import com.dorvivia.launcher.widget.HotseatCellLayout;
import com.welrovan.atop.launcher.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * The desktop: pages of cells (one CellLayout each) that the user swipes between; it also places dock items into
 * the dock's cell layout.
 */
public class Workspace extends PagedView implements DropTarget {
    public enum State { NORMAL, OVERVIEW }

    public Launcher mLauncher;
    public DragController mDragController;
    public HotseatCellLayout mHotseatCellLayout;
    public boolean mIsLandscape;
    public boolean mReduceInfo;
    public State mState = State.NORMAL;
    private final ArrayList<Long> mScreenOrder = new ArrayList<>();

    public Workspace(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init() {
        super.init();
        mFadeInAdjacentScreens = false;
        mCenterPagesVertically = false;
    }

    void setup(Launcher launcher, DragController dragController) {
        mLauncher = launcher;
        mDragController = dragController;
        mHotseatCellLayout = launcher.getHotseat().getCurLayout();
        mIsLandscape = LauncherAppState.getInstance().getDynamicGrid().getDeviceProfile().isVerticalBarLayout();
        dragController.addDropTarget(this);
    }

    @Override
    public void syncPages() {
    }

    @Override
    public void syncPageItems(int page, boolean immediate) {
    }

    void removeAllWorkspaceScreens() {
        removeAllViews();
        mScreenOrder.clear();
    }

    /** Adds an empty page at the end for the screen id. */
    CellLayout insertNewWorkspaceScreen(long screenId) {
        CellLayout page = (CellLayout) LayoutInflater.from(getContext()).inflate(R.layout.workspace_screen, this,
                false);
        mScreenOrder.add(screenId);
        addView(page);
        return page;
    }

    public CellLayout getScreenWithId(long screenId) {
        int index = mScreenOrder.indexOf(screenId);
        return index < 0 ? null : (CellLayout) getChildAt(index);
    }

    /** The screen id of the page, or -1 if it is not a desktop page. */
    public long getIdForScreen(CellLayout layout) {
        int index = indexOfChild(layout);
        return index < 0 ? -1 : mScreenOrder.get(index);
    }

    /** Places the item's view at its cell of the desktop page or the dock. */
    void addInScreen(View child, long container, long screenId, int x, int y, int spanX, int spanY) {
        CellLayout layout;
        if (container == ItemInfo.CONTAINER_HOTSEAT) {
            layout = mHotseatCellLayout;
            Hotseat hotseat = mLauncher.getHotseat();
            int rank = x;
            x = hotseat.getCellXFromOrder(rank);
            y = hotseat.getCellYFromOrder(rank);
        } else {
            layout = getScreenWithId(screenId);
        }
        if (layout == null) {
            return;
        }
        CellLayout.LayoutParams lp = new CellLayout.LayoutParams(x, y, spanX, spanY);
        if (!layout.addViewToCellLayout(child, -1, -1, lp, true)) {
            android.util.Log.w("Launcher.Workspace", "Item outside the grid: " + child.getTag());
        }
        child.setHapticFeedbackEnabled(false);
        if (child instanceof BubbleTextView || child instanceof FolderIcon) {
            child.setOnClickListener(mLauncher);
        }
    }

    /** The page or dock layout that holds the view, or null. */
    public CellLayout getParentCellLayoutForView(View v) {
        ViewParent p = v.getParent();
        return p instanceof CellLayout ? (CellLayout) p : null;
    }

    /** Width and height in px of an item of the given span on a desktop page. */
    public int[] estimateItemSize(int hSpan, int vSpan, boolean isWidget) {
        DeviceProfile grid = LauncherAppState.getInstance().getDynamicGrid().getDeviceProfile();
        return new int[]{hSpan * grid.cellWidthPx, vSpan * grid.cellHeightPx};
    }

    private ArrayList<CellLayout> getWorkspaceAndHotseatCellLayouts() {
        ArrayList<CellLayout> layouts = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            layouts.add((CellLayout) getChildAt(i));
        }
        layouts.add(mHotseatCellLayout);
        return layouts;
    }

    /** Removes the desktop, dock and folder items of the packages. */
    void removeItemsByPackageName(HashSet<String> packageNames) {
        HashSet<ComponentName> componentNames = new HashSet<>();
        ArrayList<ItemInfo> items = new ArrayList<>();
        for (CellLayout layout : getWorkspaceAndHotseatCellLayouts()) {
            for (int i = 0; i < layout.getChildCount(); i++) {
                items.add((ItemInfo) layout.getChildAt(i).getTag());
            }
        }
        LauncherModel.filterItemInfos(items, new PackageNameItemFilter(this, packageNames, componentNames));
        removeItemsByComponentName(componentNames);
    }

    /** Removes the items of the components: their views, their folder entries and their database rows. */
    void removeItemsByComponentName(HashSet<ComponentName> componentNames) {
        for (CellLayout layout : getWorkspaceAndHotseatCellLayouts()) {
            HashMap<ItemInfo, View> children = new HashMap<>();
            for (int i = 0; i < layout.getChildCount(); i++) {
                View child = layout.getChildAt(i);
                children.put((ItemInfo) child.getTag(), child);
            }
            ArrayList<View> childrenToRemove = new ArrayList<>();
            HashMap<FolderInfo, ArrayList<ShortcutInfo>> folderAppsToRemove = new HashMap<>();
            LauncherModel.filterItemInfos(children.keySet(), new ComponentNameItemFilter(this, componentNames,
                    folderAppsToRemove, childrenToRemove, children));
            for (FolderInfo folder : folderAppsToRemove.keySet()) {
                for (ShortcutInfo info : folderAppsToRemove.get(folder)) {
                    LauncherModel.deleteItemFromDatabase(getContext(), info);
                    folder.remove(info);
                }
                ((FolderIcon) children.get(folder)).update();
            }
            for (View child : childrenToRemove) {
                layout.removeView(child);
                if (child instanceof DropTarget) {
                    mDragController.removeDropTarget((DropTarget) child);
                }
                LauncherModel.deleteItemFromDatabase(getContext(), (ItemInfo) child.getTag());
            }
        }
    }

    public boolean isInOverviewMode() {
        return mState == State.OVERVIEW;
    }

    // desktop: notification badges
    /** Runs the operator over every desktop and dock item, and over the apps inside folders. */
    void mapOverItems(Workspace$ItemOperator op) {
        for (CellLayout layout : getWorkspaceAndHotseatCellLayouts()) {
            for (int i = 0; i < layout.getChildCount(); i++) {
                View child = layout.getChildAt(i);
                if (op.evaluate((ItemInfo) child.getTag(), child)) {
                    return;
                }
                if (child instanceof FolderIcon) {
                    for (BubbleTextView item : ((FolderIcon) child).getItemViews()) {
                        if (op.evaluate((ItemInfo) item.getTag(), item)) {
                            return;
                        }
                    }
                }
            }
        }
    }

    /** Re-applies the badges of the packages to their icons and to the folders that hold them. */
    public void updateBadge(java.util.Set updateBadges) {
        PackageKey packageKey = new PackageKey(null);
        HashSet<Long> folderIds = new HashSet<>();
        mapOverItems(new Workspace$29(this, packageKey, updateBadges, folderIds));
        mapOverItems(new Workspace$30(this, folderIds));
    }

    /** Sets the package's badge count (missed calls, unread messages) on its icons and folders. */
    public void updateBadgeFlag(String packageName, int count) {
        PackageKey packageKey = new PackageKey(null);
        HashSet<Long> folderIds = new HashSet<>();
        mapOverItems(new Workspace$27(this, packageKey, packageName, count, folderIds));
        mapOverItems(new Workspace$28(this, folderIds, packageKey, packageName, count));
    }

    // settings: set when the swipe-down gesture is turned on (it opens the notifications)
    public static boolean mSwipeGestureOn;
}
