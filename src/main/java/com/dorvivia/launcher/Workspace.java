package com.dorvivia.launcher;

import android.content.ComponentName;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewParent;
import android.widget.TextView;

import com.dorvivia.launcher.notificationbadge.badge.PackageKey;
import com.dorvivia.launcher.widget.HotseatCellLayout;
import com.welrovan.atop.launcher.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import android.animation.ValueAnimator;
import android.view.GestureDetector;
import android.view.MotionEvent;
import com.dorvivia.launcher.notificationbadge.badge.BadgeInfo;
import com.dorvivia.launcher.notificationbadge.badge.FolderBadgeInfo;
import com.dorvivia.launcher.setting.pref.GestureAndButtonsPrefActivity;
import com.dorvivia.launcher.util.GestureActionUtil;
import java.util.Iterator;
import java.util.Set;

/**
 * The desktop: pages of cells (one CellLayout each) that the user swipes between; it also places dock items into
 * the dock's cell layout.
 */
public class Workspace extends PagedView implements DropTarget, DragSource {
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
        child.setOnLongClickListener(mLauncher);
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

    // Notification badges
    /** Runs the operator over every desktop and dock item, and over the apps inside folders. */
    void mapOverItems(ItemOperator op) {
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
        mapOverItems(new BadgeUpdateOperator(this, packageKey, updateBadges, folderIds));
        mapOverItems(new FolderBadgeUpdateOperator(this, folderIds));
    }

    /** Sets the package's badge count (missed calls, unread messages) on its icons and folders. */
    public void updateBadgeFlag(String packageName, int count) {
        PackageKey packageKey = new PackageKey(null);
        HashSet<Long> folderIds = new HashSet<>();
        mapOverItems(new BadgeCountOperator(this, packageKey, packageName, count, folderIds));
        mapOverItems(new FolderBadgeCountOperator(this, folderIds, packageKey, packageName, count));
    }

    // Long-press menu
    com.dorvivia.launcher.widget.QuickAction mQuickAction;

    /** Opens the long-press menu of the desktop or dock item's view, with the entries that fit the item. */
    void showQuickAction(View v) {
        ItemInfo info = (ItemInfo) v.getTag();
        com.dorvivia.launcher.widget.QuickAction qa = new com.dorvivia.launcher.widget.QuickAction(getContext());
        boolean app = info instanceof ShortcutInfo && info.getIntent() != null && info.getIntent().getComponent() != null;
        if (app) {
            qa.addActionItem(101, R.string.quick_action_app_info);
        }
        qa.addActionItem(102, R.string.quick_action_remove);
        if (app) {
            qa.addActionItem(103, R.string.quick_action_uninstall);
        }
        if (info instanceof LauncherAppWidgetInfo) {
            int id = ((LauncherAppWidgetInfo) info).appWidgetId;
            qa.addActionItem(104, R.string.quick_action_resize);
            if (id == 8081) {
                qa.addActionItem(105, R.string.quick_action_edit);
            } else if (id == 8091) {
                qa.addActionItem(108, R.string.quick_action_widget_settings);
            } else if (id == 8090) {
                qa.addActionItem(109, R.string.quick_action_widget_settings);
            }
        } else {
            qa.addActionItem(105, R.string.quick_action_edit);
            if (app) {
                qa.addActionItem(106, R.string.quick_action_share);
            }
            qa.addActionItem(107, R.string.quick_action_gestures);
        }
        qa.setOnActionItemClickListener(new ItemMenuActionListener(this, info, v));
        DropTarget.DragObject dragObject = new DropTarget.DragObject();
        dragObject.dragInfo = info;
        qa.show(v, dragObject);
        mQuickAction = qa;
    }

    /** The dock loses one cell: its size shrinks by one and its icons close up. */
    void removeCellToHotseat() {
        HotseatCellLayout dock = mLauncher.getHotseat().getCurLayout();
        ArrayList<View> views = new ArrayList<>();
        for (int i = 0; i < dock.getChildCount(); i++) {
            views.add(dock.getChildAt(i));
        }
        java.util.Collections.sort(views, (a, b) -> ((ItemInfo) a.getTag()).cellX + ((ItemInfo) a.getTag()).cellY
                - ((ItemInfo) b.getTag()).cellX - ((ItemInfo) b.getTag()).cellY);
        dock.removeAllViews();
        int count = Math.max(1, (mIsLandscape ? dock.getCountY() : dock.getCountX()) - 1);
        dock.setGridSize(mIsLandscape ? 1 : count, mIsLandscape ? count : 1);
        Hotseat hotseat = mLauncher.getHotseat();
        for (int rank = 0; rank < views.size(); rank++) {
            View v = views.get(rank);
            CellLayout.LayoutParams lp = (CellLayout.LayoutParams) v.getLayoutParams();
            lp.cellX = hotseat.getCellXFromOrder(rank);
            lp.cellY = hotseat.getCellYFromOrder(rank);
            dock.addViewToCellLayout(v, -1, -1, lp, true);
        }
    }

    /** Saves each dock icon's place (its rank) to the database. */
    void updateDockLocationsInDatabase(HotseatCellLayout dock) {
        for (int i = 0; i < dock.getChildCount(); i++) {
            View v = dock.getChildAt(i);
            CellLayout.LayoutParams lp = (CellLayout.LayoutParams) v.getLayoutParams();
            LauncherModel.addOrMoveItemInDatabase(getContext(), (ItemInfo) v.getTag(), ItemInfo.CONTAINER_HOTSEAT,
                    dock.mHotseatScreenId, getDockRank(lp.cellX, lp.cellY), 0);
        }
    }

    /** The dock position of the dock's cell. */
    int getDockRank(int cellX, int cellY) {
        return mIsLandscape ? mHotseatCellLayout.getCountY() - 1 - cellY : cellX;
    }

    /** The long-pressed desktop or dock item follows the finger: its menu closes and its view hides meanwhile. */
    void beginDragItem(View v) {
        if (mQuickAction != null) {
            mQuickAction.dismiss();
        }
        android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(Math.max(1, v.getWidth()),
                Math.max(1, v.getHeight()), android.graphics.Bitmap.Config.ARGB_8888);
        v.draw(new android.graphics.Canvas(b));
        mDragController.startDrag(v, b, this, v.getTag(), 0, null, 1f);
        v.setVisibility(INVISIBLE);
    }

    /**
     * Moves the item's view to the free cells at cellX, cellY of the page or the dock and saves its place; false,
     * leaving it where it was, when they are taken (a widget does not go into the dock, nothing onto the overview's
     * add-screen page).
     */
    boolean moveItem(View v, CellLayout layout, int cellX, int cellY) {
        CellLayout from = getParentCellLayoutForView(v);
        CellLayout.LayoutParams lp = (CellLayout.LayoutParams) v.getLayoutParams();
        from.removeView(v);
        boolean dock = layout == mHotseatCellLayout;
        if (dock && v.getTag() instanceof LauncherAppWidgetInfo || layout == mAddScreenPage
                || !Launcher.isAreaFree(layout, cellX, cellY, lp.cellHSpan, lp.cellVSpan)) {
            from.addViewToCellLayout(v, -1, -1, lp, true);
            return false;
        }
        lp.cellX = cellX;
        lp.cellY = cellY;
        layout.addViewToCellLayout(v, -1, -1, lp, true);
        if (dock) {
            updateDockLocationsInDatabase(mHotseatCellLayout);
        } else {
            LauncherModel.addOrMoveItemInDatabase(getContext(), (ItemInfo) v.getTag(), ItemInfo.CONTAINER_DESKTOP,
                    getIdForScreen(layout), cellX, cellY);
        }
        return true;
    }

    @Override
    public boolean supportsFlingToDelete() {
        return false;
    }

    @Override
    public void onFlingToDeleteCompleted() {
    }

    /**
     * A swipe up or down that started at x, y (drag layer coordinates): the item there runs its own gesture; else a
     * swipe down on the desktop opens the notifications when that gesture is on, or runs the swipe-down app.
     */
    void onVerticalSwipe(float x, float y, boolean up) {
        android.content.SharedPreferences prefs = android.preference.PreferenceManager
                .getDefaultSharedPreferences(getContext());
        android.graphics.Rect r = new android.graphics.Rect();
        for (CellLayout layout : new CellLayout[]{getCurrentDropLayout(), mHotseatCellLayout}) {
            for (int i = 0; layout != null && i < layout.getChildCount(); i++) {
                mLauncher.getDragLayer().getDescendantRectRelativeToSelf(layout.getChildAt(i), r);
                if (r.contains((int) x, (int) y)) {
                    String key = new DockGesturesInfo(mLauncher, (ItemInfo) layout.getChildAt(i).getTag())
                            .getGestureKey(up ? 0 : 1);
                    if (prefs.getString(key, null) != null) {
                        com.dorvivia.launcher.util.GestureActionUtil.startGestureAction(key, mLauncher);
                        return;
                    }
                }
            }
        }
        mLauncher.getDragLayer().getDescendantRectRelativeToSelf(this, r);
        if (up || !r.contains((int) x, (int) y)) {
            return;
        }
        mSwipeGestureOn = "1".equals(prefs.getString("pref_guesture_swipe_down", null))
                || prefs.getBoolean("pref_guesture_swipe_down_enable", false);
        if (mSwipeGestureOn) {
            ((android.app.StatusBarManager) getContext().getSystemService(Context.STATUS_BAR_SERVICE))
                    .expandNotificationsPanel();
        } else {
            com.dorvivia.launcher.util.GestureActionUtil.startGestureAction("pref_guesture_swipe_down_app", mLauncher);
        }
    }

    /** From the last page a swipe goes on to the first, and back, when the setting is on. */
    boolean mInfiniteScrolling;

    @Override
    protected void snapToPage(int page, int duration) {
        if (mInfiniteScrolling && getPageCount() > 1 && (page < 0 || page >= getPageCount())) {
            page = page < 0 ? getPageCount() - 1 : 0;
        }
        super.snapToPage(page, duration);
    }

    CellLayout getCurrentDropLayout() {
        return (CellLayout) getChildAt(getCurrentPage());
    }

    // Dragging an item from the edit-mode picker
    /** Starts dragging a copy of the view's item, drawn from the view. */
    public void beginDragShared(View child, DragSource source) {
        android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(Math.max(1, child.getWidth()),
                Math.max(1, child.getHeight()), android.graphics.Bitmap.Config.ARGB_8888);
        child.draw(new android.graphics.Canvas(b));
        mDragController.startDrag(child, b, source, child.getTag(), DragController.DRAG_ACTION_COPY, null, 1f);
    }

    /** The pages show their cells while something is dragged over them. */
    public void onDragStartedWithItem(View v) {
        setPageBackgroundAlpha(1f);
    }

    public void onDragStartedWithItem(PendingAddItemInfo info, android.graphics.Bitmap outline, boolean clipAlpha) {
        setPageBackgroundAlpha(1f);
    }

    void setPageBackgroundAlpha(float alpha) {
        for (int i = 0; i < getChildCount(); i++) {
            ((CellLayout) getChildAt(i)).setBackgroundAlpha(alpha);
        }
    }

    // Overview mode, double tap and drops
    public static boolean mDoubleTapGestureOn;
    public static boolean mSwipeGestureOn;
    public static boolean isStartAnimationTOEditMode;
    boolean mTabEmptySpace;
    float[] mOldBackgroundAlphas = new float[0];
    float[] mNewBackgroundAlphas = new float[0];
    float mBackgroundAlpha;
    boolean mAnimatingViewIntoPlace;
    boolean mIsDragOccuring;
    boolean mIsSwitchingState;
    boolean mChildrenLayersEnabled;
    int[] mTargetCell = new int[2];
    Runnable mDelayedResizeRunnable;
    Runnable mDeferredAction;
    /** The overview's last page, which adds an empty page before it when tapped. */
    CellLayout mAddScreenPage;
    private android.view.GestureDetector mDoubleTapDetector;

    @Override
    public boolean dispatchTouchEvent(android.view.MotionEvent ev) {
        if (mDoubleTapDetector == null) {
            mDoubleTapDetector = new android.view.GestureDetector(getContext(), new DoubleTapListener(this));
        }
        if (ev.getActionMasked() == android.view.MotionEvent.ACTION_DOWN) {
            mDoubleTapGestureOn = android.preference.PreferenceManager.getDefaultSharedPreferences(getContext())
                    .getString(com.dorvivia.launcher.util.GestureActionUtil.getGestureKey(7), null) != null;
            mTabEmptySpace = mState == State.NORMAL && isEmptyCell(ev.getX(), ev.getY());
        }
        mDoubleTapDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    /** Whether the point, in this view's coordinates, lies on a free cell of the current page. */
    private boolean isEmptyCell(float x, float y) {
        CellLayout page = (CellLayout) getChildAt(getCurrentPage());
        if (page == null || page.getWidth() == 0 || page.getHeight() == 0) {
            return false;
        }
        float px = x + getScrollX() - page.getLeft();
        float py = y + getScrollY() - page.getTop();
        int cellX = (int) (px * page.getCountX() / page.getWidth());
        int cellY = (int) (py * page.getCountY() / page.getHeight());
        return cellX >= 0 && cellY >= 0 && cellX < page.getCountX() && cellY < page.getCountY()
                && !page.isOccupied(cellX, cellY);
    }

    public void setBackgroundAlpha(float alpha) {
        mBackgroundAlpha = alpha;
        setBackgroundColor(android.graphics.Color.argb((int) (alpha * 255), 0, 0, 0));
    }

    /** Shrinks the pages and shows the overview buttons; the pages' backgrounds fade in. */
    public void enterOverviewMode() {
        if (mState == State.OVERVIEW) {
            return;
        }
        mState = State.OVERVIEW;
        mIsSwitchingState = true;
        isStartAnimationTOEditMode = true;
        mLauncher.mOverviewPanel.setVisibility(View.VISIBLE);
        mLauncher.getHotseat().setVisibility(View.GONE);
        mAddScreenPage = insertNewWorkspaceScreen(-2);
        TextView plus = new TextView(getContext());
        plus.setText("+");
        plus.setTextSize(48);
        plus.setGravity(android.view.Gravity.CENTER);
        mAddScreenPage.addViewToCellLayout(plus, -1, -1, new CellLayout.LayoutParams(0, 0,
                mAddScreenPage.getCountX(), mAddScreenPage.getCountY()), false);
        mAddScreenPage.setOnClickListener(new AddScreenClickListener(this));
        animateBackgrounds(1f, true);
        setScaleX(0.8f);
        setScaleY(0.8f);
    }

    public void exitOverviewMode() {
        if (mState != State.OVERVIEW) {
            return;
        }
        mState = State.NORMAL;
        mIsSwitchingState = true;
        mLauncher.mOverviewPanel.setVisibility(View.GONE);
        mLauncher.getHotseat().setVisibility(View.VISIBLE);
        int index = indexOfChild(mAddScreenPage);
        removeView(mAddScreenPage);
        mScreenOrder.remove(index);
        mAddScreenPage = null;
        animateBackgrounds(0f, false);
        setScaleX(1f);
        setScaleY(1f);
        stripEmptyScreens();
        post(new EndLongClickEditRunnable(this));
    }

    /** Animates each page's background and the workspace's dimming to the alpha. */
    private void animateBackgrounds(float finalAlpha, boolean toOverview) {
        int count = getChildCount();
        mOldBackgroundAlphas = new float[count];
        mNewBackgroundAlphas = new float[count];
        android.animation.ValueAnimator pages = android.animation.ValueAnimator.ofFloat(0f, 1f);
        for (int i = 0; i < count; i++) {
            CellLayout page = (CellLayout) getChildAt(i);
            mOldBackgroundAlphas[i] = page.getBackgroundAlpha();
            mNewBackgroundAlphas[i] = finalAlpha;
            pages.addUpdateListener(toOverview ? new IndexedBackgroundAlphaListener(this, i, page)
                    : new SecondIndexedBackgroundAlphaListener(this, i, page));
        }
        pages.addListener(new EditModeTransitionEndListener(this));
        android.animation.ValueAnimator dim = android.animation.ValueAnimator.ofFloat(mBackgroundAlpha,
                toOverview ? 0.3f : 0f);
        dim.addUpdateListener(new BackgroundDimListener(this));
        pages.start();
        dim.start();
    }

    /** At the end of a switch between normal and overview mode. */
    void onTransitionEnd() {
        updateChildrenLayersEnabled(false);
        post(new WorkspaceUpdateRunnable(this));
    }

    static void clearSwitchingState(Workspace workspace) {
        workspace.mIsSwitchingState = false;
    }

    static void disableChildrenLayers(Workspace workspace) {
        workspace.updateChildrenLayersEnabled(false);
    }

    static void clearDeferredAction(Workspace workspace) {
        workspace.mDeferredAction = null;
    }

    private void updateChildrenLayersEnabled(boolean enable) {
        mChildrenLayersEnabled = enable;
        for (int i = 0; i < getChildCount(); i++) {
            ((CellLayout) getChildAt(i)).enableHardwareLayer(enable);
        }
    }

    /** Adds an empty page before the add-screen page of the overview; its background fades in. */
    void addEmptyScreenBeforeSpecialScreen() {
        int index = indexOfChild(mAddScreenPage);
        long screenId = 0;
        for (long id : mScreenOrder) {
            screenId = Math.max(screenId, id + 1);
        }
        CellLayout page = (CellLayout) LayoutInflater.from(getContext()).inflate(R.layout.workspace_screen, this, false);
        mScreenOrder.add(index, screenId);
        addView(page, index);
        android.animation.ValueAnimator fade = android.animation.ValueAnimator.ofFloat(0f, 1f);
        fade.addUpdateListener(new BackgroundAlphaBlendListener(this, page, 0f, 1f));
        fade.start();
    }

    /** Adds an empty page at the end while something is dragged, unless the last page is already empty. */
    void addExtraEmptyScreenOnDrag() {
        CellLayout last = (CellLayout) getChildAt(getChildCount() - 1);
        if (last != null && last.getChildCount() > 0) {
            insertNewWorkspaceScreen(mScreenOrder.isEmpty() ? 0 : java.util.Collections.max(mScreenOrder) + 1);
        }
    }

    /** Removes the empty pages, keeping the first page and the page shown. */
    void stripEmptyScreens() {
        for (int i = getChildCount() - 1; i > 0; i--) {
            CellLayout page = (CellLayout) getChildAt(i);
            if (page != mAddScreenPage && page.getChildCount() == 0 && i != getCurrentPage()) {
                removeViewAt(i);
                mScreenOrder.remove(i);
            }
        }
    }

    /** A dragged item starts moving: an extra empty page is offered once the drag settles. */
    void onDragStart() {
        mIsDragOccuring = true;
        postDelayed(new AddExtraEmptyScreenRunnable(this), 100);
    }

    /**
     * Completes a drop of a picker item (an app's shortcut, a widget or one of the launcher's widgets) on the cell
     * of the page: the item is added there once the drop is over.
     */
    boolean onDropExternal(PendingAddItemInfo info, CellLayout layout, int cellX, int cellY) {
        mIsDragOccuring = false;
        mTargetCell[0] = cellX;
        mTargetCell[1] = cellY;
        long screenId = getIdForScreen(layout);
        long container = ItemInfo.CONTAINER_DESKTOP;
        mAnimatingViewIntoPlace = true;
        Runnable add = info instanceof PendingAddKKWidgetInfo
                ? new AddKKWidgetRunnable(this, (PendingAddKKWidgetInfo) info, info, container, screenId)
                : new AddPendingItemRunnable(this, info, info, container, screenId);
        post(new ShowViewRunnable(this, null, add));
        post(new FinalizeResizeRunnable(this, null));
        post(new ExitSpringLoadedDragRunnable(this));
        return true;
    }

    /** Called when an item dragged from the desktop has been dropped; deferred while a drop animates. */
    public void onDropCompleted(View target, DropTarget.DragObject d, boolean isFlingToDelete, boolean success) {
        if (mAnimatingViewIntoPlace) {
            mDeferredAction = new DropCompletedRunnable(this, target, d, isFlingToDelete, success);
            return;
        }
        mIsDragOccuring = false;
        if (d.dragInfo instanceof ItemInfo) {
            View v = getViewForTag(d.dragInfo);
            if (v != null) {
                post(new ShowViewRunnable(this, v, null));
            }
        }
        stripEmptyScreens();
    }

    View getViewForTag(Object tag) {
        for (CellLayout layout : getWorkspaceAndHotseatCellLayouts()) {
            for (int i = 0; i < layout.getChildCount(); i++) {
                if (layout.getChildAt(i).getTag() == tag) {
                    return layout.getChildAt(i);
                }
            }
        }
        return null;
    }

    /** Runs the widget's resize once the pages stop moving. */
    void resizeWhenSettled(Runnable resize) {
        post(new DelayResizeRunnable(this, resize));
    }

    @Override
    protected void onPageEndMoving() {
        super.onPageEndMoving();
        if (mDelayedResizeRunnable != null) {
            mDelayedResizeRunnable.run();
            mDelayedResizeRunnable = null;
        }
        if (mDeferredAction != null) {
            mDeferredAction.run();
        }
    }

    // For LauncherBroadcastReceiver
    /** The icon of the item with the id, on the desktop, in the dock or in a folder; null if none. */
    public BubbleTextView getViewForId(int id) {
        final BubbleTextView[] found = new BubbleTextView[1];
        mapOverItems((info, v) -> {
            if (info != null && info.id == id && v instanceof BubbleTextView) {
                found[0] = (BubbleTextView) v;
                return true;
            }
            return false;
        });
        return found[0];
    }

    /**
     * Visits one desktop, dock or folder item and its view; answering true stops the visit.
     */
    interface ItemOperator {
        boolean evaluate(ItemInfo info, View view);
    }

    /**
     * Runnable that refreshes the apps customize view when run.
     */
    static final class RefreshAppsRunnable implements Runnable {
        final Workspace workspace;

        RefreshAppsRunnable(Workspace workspace) {
            this.workspace = workspace;
        }

        @Override
        public void run() {
            this.workspace.mLauncher.mAppsCustomizeContent.refreshAppsView();
        }
    }

    /**
     * Runnable that clears the launcher's long-click edit mode flag.
     */
    static final class EndLongClickEditRunnable implements Runnable {
        final Workspace workspace;

        EndLongClickEditRunnable(Workspace workspace) {
            this.workspace = workspace;
        }

        @Override
        public void run() {
            this.workspace.mLauncher.isLongClickEditMode = false;
        }
    }

    static final class DoubleTapListener extends GestureDetector.SimpleOnGestureListener {
        final Workspace workspace;

        DoubleTapListener(Workspace workspace) {
            this.workspace = workspace;
        }

        @Override
        public boolean onDoubleTap(MotionEvent event) {
            // Double taps act only when mTabEmptySpace is set. With the double-tap gesture turned off,
            // the gesture settings screen opens instead.
            if (this.workspace.mTabEmptySpace) {
                if (Workspace.mDoubleTapGestureOn) {
                    GestureActionUtil.startGestureAction(7, this.workspace.mLauncher);
                } else {
                    GestureAndButtonsPrefActivity.startPrefActivity(this.workspace.mLauncher);
                }
            }
            return super.onDoubleTap(event);
        }
    }

    static final class BackgroundDimListener implements ValueAnimator.AnimatorUpdateListener {
        final Workspace workspace;

        BackgroundDimListener(Workspace workspace) {
            this.workspace = workspace;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // The animated value must be a Float. It is applied directly as the background alpha.
            this.workspace.setBackgroundAlpha(((Float) animation.getAnimatedValue()).floatValue());
        }
    }

    static final class AddScreenClickListener implements View.OnClickListener {
        final Workspace workspace;

        AddScreenClickListener(Workspace workspace) {
            this.workspace = workspace;
        }

        @Override
        public void onClick(View v) {
            // Adds an empty screen in front of the special screen on click.
            this.workspace.addEmptyScreenBeforeSpecialScreen();
        }
    }

    static final class OverviewClickListener implements View.OnClickListener {
        final Workspace workspace;

        OverviewClickListener(Workspace workspace) {
            this.workspace = workspace;
        }

        @Override
        public void onClick(View v) {
            // Switches the workspace into overview mode on click.
            this.workspace.enterOverviewMode();
        }
    }

    static final class ReshowEditItemRunnable implements Runnable {
        final Workspace workspace;

        ReshowEditItemRunnable(Workspace workspace) {
            this.workspace = workspace;
        }

        @Override
        public void run() {
            // Does nothing when the launcher holds no edit item info.
            if (this.workspace.mLauncher.getEditItemInfo() != null) {
                this.workspace.mLauncher.getEditItemInfo().reShow();
            }
        }
    }

    /**
     * Item visitor that sets the given notification count on every shortcut of one package. It also
     * records each match's container id in folderIds for a later folder pass.
     */
    static final class BadgeCountOperator implements ItemOperator {
        final Workspace workspace;
        final PackageKey packageKey;
        final String packageName;
        final int count;
        final HashSet folderIds;

        BadgeCountOperator(Workspace workspace, PackageKey packageKey, String packageName, int count, HashSet folderIds) {
            this.workspace = workspace;
            this.packageKey = packageKey;
            this.packageName = packageName;
            this.count = count;
            this.folderIds = folderIds;
        }

        @Override
        public boolean evaluate(ItemInfo info, View view) {
            if ((info instanceof ShortcutInfo) && (view instanceof BubbleTextView) && this.packageKey.updateFromItemInfo(info) && this.packageName.equals(this.packageKey.mPackageName)) {
                // A separate key is stored because packageKey is refilled for every visited item.
                PackageKey key = new PackageKey(null);
                key.updateFromItemInfo(info);
                BadgeInfo badgeInfo = new BadgeInfo();
                badgeInfo.setNotificationCount(this.count);
                this.workspace.mLauncher.getBadgeDataProvider().putBadgeInfo(key, badgeInfo);
                ((BubbleTextView) view).applyBadgeState(info, true);
                this.folderIds.add(Long.valueOf(info.container));
            }
            // Always returns false, whether or not the item matched.
            return false;
        }
    }

    /**
     * Folder pass. For folders whose ids were collected, it sets the count on matching contents and
     * then rebuilds the folder badge from all of the folder's items.
     */
    static final class FolderBadgeCountOperator implements ItemOperator {
        final Workspace workspace;
        final HashSet folderIds;
        final PackageKey packageKey;
        final String packageName;
        final int count;

        FolderBadgeCountOperator(Workspace workspace, HashSet folderIds, PackageKey packageKey, String packageName, int count) {
            this.workspace = workspace;
            this.folderIds = folderIds;
            this.packageKey = packageKey;
            this.packageName = packageName;
            this.count = count;
        }

        @Override
        public boolean evaluate(ItemInfo info, View view) {
            // A FolderInfo matches by its own id against the container ids recorded for shortcuts.
            if ((info instanceof FolderInfo) && this.folderIds.contains(Long.valueOf(info.id)) && (view instanceof FolderIcon)) {
                FolderBadgeInfo folderBadgeInfo = new FolderBadgeInfo();
                Iterator iterator = ((FolderInfo) info).contents.iterator();
                while (iterator.hasNext()) {
                    ShortcutInfo appInfo = (ShortcutInfo) iterator.next();
                    if (this.packageKey.updateFromItemInfo(appInfo) && this.packageName.equals(this.packageKey.mPackageName)) {
                        PackageKey key = new PackageKey(null);
                        key.updateFromItemInfo(appInfo);
                        BadgeInfo badgeInfo = new BadgeInfo();
                        badgeInfo.setNotificationCount(this.count);
                        this.workspace.mLauncher.getBadgeDataProvider().putBadgeInfo(key, badgeInfo);
                    }
                    // Every item is added, not just matches, so the folder badge reflects all
                    // contents. The lookup comes after the put, so it already sees the new count.
                    folderBadgeInfo.addBadgeInfo(this.workspace.mLauncher.getBadgeDataProvider().getBadgeInfoForItem(appInfo));
                }
                ((FolderIcon) view).setBadgeInfo(folderBadgeInfo);
            }
            return false;
        }
    }

    /**
     * Re-applies badge state to shortcuts whose package key is in updateBadges. It collects their
     * container ids so the folder badges can be refreshed afterwards.
     */
    static final class BadgeUpdateOperator implements ItemOperator {
        final Workspace workspace;
        final PackageKey packageKey;
        final Set updateBadges;
        final HashSet folderIds;

        BadgeUpdateOperator(Workspace workspace, PackageKey packageKey, Set updateBadges, HashSet folderIds) {
            this.workspace = workspace;
            this.packageKey = packageKey;
            this.updateBadges = updateBadges;
            this.folderIds = folderIds;
        }

        @Override
        public boolean evaluate(ItemInfo info, View view) {
            // The shared key is refilled from each item before the set lookup.
            if ((info instanceof ShortcutInfo) && (view instanceof BubbleTextView) && this.packageKey.updateFromItemInfo(info) && this.updateBadges.contains(this.packageKey)) {
                ((BubbleTextView) view).applyBadgeState(info, true);
                this.folderIds.add(Long.valueOf(info.container));
            }
            return false;
        }
    }

    /**
     * Rebuilds the badge of each collected folder from the stored badge info of all its contents,
     * without changing any counts.
     */
    static final class FolderBadgeUpdateOperator implements ItemOperator {
        final Workspace workspace;
        final HashSet folderIds;

        FolderBadgeUpdateOperator(Workspace workspace, HashSet folderIds) {
            this.workspace = workspace;
            this.folderIds = folderIds;
        }

        @Override
        public boolean evaluate(ItemInfo info, View view) {
            if ((info instanceof FolderInfo) && this.folderIds.contains(Long.valueOf(info.id)) && (view instanceof FolderIcon)) {
                FolderBadgeInfo folderBadgeInfo = new FolderBadgeInfo();
                Iterator iterator = ((FolderInfo) info).contents.iterator();
                while (iterator.hasNext()) {
                    ShortcutInfo appInfo = (ShortcutInfo) iterator.next();
                    folderBadgeInfo.addBadgeInfo(this.workspace.mLauncher.getBadgeDataProvider().getBadgeInfoForItem(appInfo));
                }
                ((FolderIcon) view).setBadgeInfo(folderBadgeInfo);
            }
            return false;
        }
    }
}
