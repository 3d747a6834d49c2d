/*
 * Runs the launcher's edit-mode tray, a paged view that shows one of four kinds of content at a
 * time: tool entries, apps, widgets or wallpaper options, chosen by mContentType. The constructor
 * fills the tool, widget and wallpaper lists, and setApps supplies the apps; once both apps and
 * widgets are non-empty, onMeasure marks the data ready, sizes the grids and rebuilds the pages.
 * syncPages creates empty pages and syncPageItems fills one page, with widget previews built on
 * background tasks kept in mRunningTasks and cached in mBitmapCache. Taps go through onClick,
 * which either adds an item to the workspace page nearest the screen center or opens a chooser or
 * setup screen whose result returns through the selectWidget receiver. Long presses start drags in
 * beginDragging, helped by the widget preloading that onShortPress starts and
 * cleanupWidgetPreloading undoes; setup must run before any tap, and destroy unregisters the
 * receiver.
 */
package com.dorvivia.launcher;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.ProgressDialog;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.colorpicker.ColorPickerPreference;
import com.dorvivia.analytics.Analytics;
import com.dorvivia.launcher.data.DrawerSortByFavoriteManager;
import com.dorvivia.launcher.dialog.MaterialDialog;
import com.dorvivia.launcher.setting.data.SettingData;
import com.dorvivia.launcher.util.AppUtil;
import com.dorvivia.launcher.util.GestureActionUtil;
import com.dorvivia.launcher.util.Slog;
import com.dorvivia.launcher.widget.PendingAddShortcutInfo;
import com.dorvivia.launcher.widget.PendingAddWidgetInfo;
import com.dorvivia.wallpaper.TransparentWpaperService;
import com.dorvivia.wallpaper.WallpaperOption;
import com.dorvivia.wallpaper.WallpaperOptions;
import com.dorvivia.widget.clock.ClockSettingActivity;
import com.dorvivia.widget.freestyle.FreeStyleSelectStyleActivity;
import com.dorvivia.widget.rahmen.RahmenConstants;
import com.dorvivia.widget.rahmen.SelectRahmenActivity;
import com.dorvivia.widget.search.SearchConstants;
import com.welrovan.atop.launcher.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class EditModePagedView extends PagedViewWithDraggableItems implements View.OnClickListener,
    View.OnKeyListener, DragSource, PagedViewIcon.PressedCallback,
    PagedViewWidget.ShortPressListener {

    /**
     * When true, onSyncWidgetPageItems and the page layout listener queue their work in the two
     * deferred lists instead of touching the pages; this class only reads the flag.
     */
    boolean mInTransition;
    Launcher mLauncher;
    /**
     * Apps shown in APP mode, as AppInfo objects. setApps replaces the contents in place, and only
     * icons from this list get a long-click listener, so only they can be dragged out of the tray.
     */
    ArrayList mApps;
    private DragController mDragController;
    private final LayoutInflater mLayoutInflater;
    private final PackageManager mPackageManager;

    /**
     * Selects which list the pages show. It starts as TOOL, the constructor may switch it from the
     * edit-mode style setting, and setContentType changes it at run time.
     */
    int mContentType = ContentType.TOOL;
    /**
     * Six built-in AppInfo entries made by the constructor, each with a specialTag that onClick
     * switches on; the list stays empty when all-apps is disabled, which gives TOOL mode zero
     * pages.
     */
    ArrayList mTools;
    ArrayList mWallpapers;
    /**
     * Page counts per content type, set only by updatePageCounts as ceiling divisions of list size
     * by items per page.
     */
    private int mNumAppsPages;
    private int mNumToolsPages;
    private int mNumWallpaperPages;
    /**
     * Wallpaper grid of 3 columns by 1 row; mWallpaperWidthGap is used for both the horizontal and
     * the vertical gap between cells.
     */
    private int mWallpaperCountX;
    private int mWallpaperCountY;
    private int mWallpaperWidthGap;

    /**
     * Values for mContentType. syncPages and getCurrentPageDescription throw on any other value,
     * while syncPageItems treats any unknown value as wallpaper.
     */
    final class ContentType {
        static final int TOOL = 0x00000000;
        static final int APP = 0x00000001;
        static final int WALLPAPER = 0x00000002;
        static final int WIDGET = 0x00000003;
    }
    /**
     * Item index onMeasure uses to choose its starting page; -1 means page 0, and onPageEndMoving
     * sets it back to -1 after every page move.
     */
    private int mSaveInstanceStateItemIndex = -1;
    /**
     * Preference keys set by the intro dialogs' got-it buttons, so each intro shows until the user
     * accepts it once.
     */
    private final String KEY_EVER_INTRO_GAMEBOOST_FOLDER = "KEY_EVER_INTRO_GAMEBOOST_FOLDER";
    private final String KEY_EVER_INTRO_SUPER_FOLDER = "KEY_EVER_INTRO_SUPER_FOLDER";

    /**
     * Maps appWidgetId to a generated preview bitmap. It is read and written from background
     * preview tasks, so it is wrapped in a synchronized map; nothing here removes entries.
     */
    Map mBitmapCache;
    protected IconCache mIconCache;
    /**
     * Reused for the shortcut drag bitmap in beginDragging; the bitmap is detached again after
     * drawing so the canvas does not keep a reference to it.
     */
    private Canvas mCanvas;

    /**
     * The icon whose pressed state is shown; iconPressed resets the old one before replacing it.
     */
    private PagedViewIcon mPressedIcon;

    /**
     * Posted by onShortPress and removed by cleanupWidgetPreloading when a preload is undone
     * before they run.
     */
    private Runnable mInflateWidgetRunnable = null;
    private Runnable mBindWidgetRunnable = null;
    /**
     * Preload states. onShortPress sets PRELOADING, the bind runnable moves it to BOUND and the
     * inflate runnable to INFLATED, and cleanupWidgetPreloading undoes exactly what the current
     * state says was done.
     */
    static final int WIDGET_NO_CLEANUP_REQUIRED = -1;
    static final int WIDGET_PRELOADING = 0;
    static final int WIDGET_BOUND = 1;
    static final int WIDGET_INFLATED = 2;
    int mWidgetCleanupState = WIDGET_NO_CLEANUP_REQUIRED;
    /**
     * Widget id allocated by the bind runnable, or -1 when none is held.
     */
    int mWidgetLoadingId = -1;
    /**
     * System widget picked by onShortPress. beginDragging refuses to drag a system widget while
     * this is null.
     */
    PendingAddWidgetInfo mCreateWidgetInfo = null;
    /**
     * Custom widget waiting on a setup screen; selectWidget adds it when the screen reports back
     * and then clears it.
     */
    PendingAddKKWidgetInfo mPendingAddKKWidgetInfo;
    /**
     * True from the start of a widget drag until onDropCompleted, so cleanUpShortPress leaves the
     * preloaded widget alone during the drag.
     */
    private boolean mDraggingWidget = false;

    /**
     * Measured size minus this view's padding, computed in onMeasure and used to measure every
     * page.
     */
    private int mContentWidth;
    private int mContentHeight;

    /**
     * Widget entries: the host's custom widget infos, six more appended by the constructor and
     * three fake action entries at the front, so it holds at least nine items.
     */
    ArrayList mWidgets;
    /**
     * Widget grid of 2 by 2 cells; both gaps equal the device profile's edge margin.
     */
    private int mWidgetWidthGap;
    private int mWidgetHeightGap;
    private int mWidgetCountX;
    private int mWidgetCountY;
    PagedViewCellLayout mWidgetSpacingLayout;
    private int mNumWidgetPages;
    /**
     * Created lazily in the first data-ready onMeasure, so it is null until then.
     */
    WidgetPreviewLoader mWidgetPreviewLoader;
    /**
     * Work held back while mInTransition is set; cancelAllTasks drops both lists.
     */
    ArrayList mDeferredSyncWidgetPageItems = new ArrayList();
    ArrayList mDeferredPrepareLoadWidgetPreviewsTasks = new ArrayList();
    /**
     * Background preview tasks still running. They are added in prepareLoadWidgetPreviewsTask and
     * removed by their completion callback, by cancelAllTasks or by the out-of-window pruning.
     */
    ArrayList mRunningTasks;

    public EditModePagedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Background preview loaders read and write this map, hence the synchronized wrapper.
        mBitmapCache = Collections.synchronizedMap(new HashMap());
        mLayoutInflater = LayoutInflater.from(context);
        mPackageManager = context.getPackageManager();
        mIconCache = LauncherAppState.getInstance().getIconCache();
        mCanvas = new Canvas();
        mRunningTasks = new ArrayList();
        mTools = new ArrayList();
        mApps = new ArrayList();
        // Tools exist only when all-apps is enabled. The order of the adds is the display order,
        // and each specialTag set here is the value onClick dispatches on.
        if (!AppsCustomizePagedView.DISABLE_ALL_APPS) {
            AppInfo toolFolderApp = new AppInfo();
            toolFolderApp.title = getResources().getString(R.string.pref_folder_title);
            toolFolderApp.iconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.edit_mode_folder_preview);
            toolFolderApp.specialTag = 256;
            mTools.add(toolFolderApp);

            AppInfo toolBoxApp = new AppInfo();
            toolBoxApp.title = getResources().getString(R.string.tool_box_widget_title);
            toolBoxApp.iconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.edit_mode_tool_box_preview);
            toolBoxApp.specialTag = 261;
            mTools.add(toolBoxApp);

            AppInfo mostUseApp = new AppInfo();
            mostUseApp.title = getResources().getString(R.string.editmode_mostuse_folder_title);
            mostUseApp.iconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.edit_mode_most_use_folder_preview);
            mostUseApp.specialTag = 259;
            mTools.add(mostUseApp);

            AppInfo gameboostfolderapp = new AppInfo();
            gameboostfolderapp.title = getResources().getString(R.string.editmode_gameboost_folder_title);
            gameboostfolderapp.iconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.edit_mode_game_boost_folder_preview);
            gameboostfolderapp.specialTag = 260;
            mTools.add(gameboostfolderapp);

            AppInfo superfolderapp = new AppInfo();
            superfolderapp.title = getResources().getString(R.string.editmode_super_folder_title);
            superfolderapp.iconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.edit_mode_super_folder_preview);
            superfolderapp.specialTag = 257;
            mTools.add(superfolderapp);

            AppInfo privatefolderapp = new AppInfo();
            privatefolderapp.title = getResources().getString(R.string.editmode_private_folder_title);
            privatefolderapp.iconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.edit_mode_private_folder_preview);
            privatefolderapp.specialTag = 258;
            mTools.add(privatefolderapp);
        }

        // Each custom widget gets a fixed default span and the host's minimum span; the ids used
        // here are the same ones onClick and createCustomWidget switch on.
        mWidgets = new ArrayList(LauncherKKWidgetHost.getKKWidgetInfo());
        LauncherAppWidgetInfo kkFrameInfo = new LauncherAppWidgetInfo(8087, ItemInfo.ITEM_TYPE_KK_WIDGET);
        kkFrameInfo.spanX = 4;
        kkFrameInfo.spanY = 3;
        kkFrameInfo.minSpanX = LauncherKKWidgetHost.MINSPAN_WIDGET.x;
        kkFrameInfo.minSpanY = LauncherKKWidgetHost.MINSPAN_WIDGET.y;
        mWidgets.add(kkFrameInfo);

        LauncherAppWidgetInfo kkSwitchInfo = new LauncherAppWidgetInfo(8089, ItemInfo.ITEM_TYPE_KK_WIDGET);
        kkSwitchInfo.spanX = 4;
        kkSwitchInfo.spanY = 1;
        kkSwitchInfo.minSpanX = LauncherKKWidgetHost.MINSPAN_SWITCH_WIDGET.x;
        kkSwitchInfo.minSpanY = LauncherKKWidgetHost.MINSPAN_SWITCH_WIDGET.y;
        mWidgets.add(kkSwitchInfo);

        LauncherAppWidgetInfo kkFreeStyleInfo = new LauncherAppWidgetInfo(8091, ItemInfo.ITEM_TYPE_KK_WIDGET);
        kkFreeStyleInfo.spanX = 4;
        kkFreeStyleInfo.spanY = 4;
        kkFreeStyleInfo.minSpanX = LauncherKKWidgetHost.MINSPAN_WIDGET.x;
        kkFreeStyleInfo.minSpanY = LauncherKKWidgetHost.MINSPAN_WIDGET.y;
        mWidgets.add(kkFreeStyleInfo);

        LauncherAppWidgetInfo kkAnalogClockInfo = new LauncherAppWidgetInfo(8090, ItemInfo.ITEM_TYPE_KK_WIDGET);
        kkAnalogClockInfo.spanX = 2;
        kkAnalogClockInfo.spanY = 2;
        kkAnalogClockInfo.minSpanX = LauncherKKWidgetHost.MINSPAN_WIDGET.x;
        kkAnalogClockInfo.minSpanY = LauncherKKWidgetHost.MINSPAN_WIDGET.y;
        mWidgets.add(kkAnalogClockInfo);

        LauncherAppWidgetInfo kkBoostInfo = new LauncherAppWidgetInfo(8092, ItemInfo.ITEM_TYPE_KK_WIDGET);
        kkBoostInfo.spanX = 1;
        kkBoostInfo.spanY = 1;
        kkBoostInfo.minSpanX = LauncherKKWidgetHost.MINSPAN_WIDGET.x;
        kkBoostInfo.minSpanY = LauncherKKWidgetHost.MINSPAN_WIDGET.y;
        mWidgets.add(kkBoostInfo);

        LauncherAppWidgetInfo kkDigitalClockInfo = new LauncherAppWidgetInfo(8093, ItemInfo.ITEM_TYPE_KK_WIDGET);
        kkDigitalClockInfo.spanX = 4;
        kkDigitalClockInfo.spanY = 1;
        kkDigitalClockInfo.minSpanX = LauncherKKWidgetHost.MINSPAN_DIGITAL_CLOCK_WIDGET.x;
        kkDigitalClockInfo.minSpanY = LauncherKKWidgetHost.MINSPAN_DIGITAL_CLOCK_WIDGET.y;
        mWidgets.add(kkDigitalClockInfo);
        // Each add at index 0 pushes the previous entry right, so the list ends up starting -1000,
        // -1001, -1002; syncWidgetPageItems makes these three tap-only entries.
        mWidgets.add(0, LauncherKKWidgetHost.getFackAction(-1002));
        mWidgets.add(0, LauncherKKWidgetHost.getFackAction(-1001));
        mWidgets.add(0, LauncherKKWidgetHost.getFackAction(-1000));

        // Copied into a new list so this view's list is separate from the one WallpaperOptions
        // returns.
        mWallpapers = new ArrayList(WallpaperOptions.getOptions());
        mWallpaperWidthGap = 5;
        mWallpaperCountX = 3;
        mWallpaperCountY = 1;
        // Widget cell gaps follow the device's edge margin, the same margin onFinishInflate uses
        // for padding.
        mWidgetHeightGap = LauncherAppState.getInstance().getDynamicGrid().getDeviceProfile().edgeMarginPx;
        mWidgetWidthGap = mWidgetHeightGap;
        mWidgetCountX = 2;
        mWidgetCountY = 2;
        // Measured in onMeasure but not added to the view tree.
        mWidgetSpacingLayout = new PagedViewCellLayout(getContext());
        mFadeInAdjacentScreens = false;
        // Styles 2, 3 and 4 open on the app page, or on widgets when all-apps is disabled, since
        // the tool list would be empty then; other styles keep TOOL.
        int style = SettingData.getDesktopEditmodeStyle(context);
        if (style == 2 || style == 4 || style == 3) {
            mContentType = ContentType.APP;
            if (AppsCustomizePagedView.DISABLE_ALL_APPS) {
                mContentType = ContentType.WIDGET;
            }
        } else {
            Launcher.isGalaxySTheme();
        }

        // On API 16 and later, a view left on automatic accessibility importance is made important
        // so the page descriptions are announced.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            if (getImportantForAccessibility() == IMPORTANT_FOR_ACCESSIBILITY_AUTO) {
                setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_YES);
            }
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        DeviceProfile profile = LauncherAppState.getInstance().getDynamicGrid().getDeviceProfile();
        // Vertical padding is twice the edge margin; with a 16 px margin the padding is 16, 32,
        // 16, 32.
        setPadding(profile.edgeMarginPx, profile.edgeMarginPx * 2, profile.edgeMarginPx, profile.edgeMarginPx * 2);
    }

    @Override
    public void onChildViewAdded(View parent, View child) {
        // Routes new pages to the base class's child-added handling.
        super.handleChildViewAdded(child);
    }

    @Override
    protected final void init() {
        super.init();
        // Pages are laid out from the top rather than centered vertically.
        mCenterPagesVertically = false;
    }

    /**
     * Stores the launcher and drag controller that onClick, beginDragging and the receiver use, so
     * it must run before the tray takes input. Registering the same receiver under several filters
     * means one unregisterReceiver call in destroy removes them all.
     */
    public final void setup(Launcher launcher, DragController dragController) {
        this.mLauncher = launcher;
        this.mDragController = dragController;

        // One receiver is registered under four actions, and the single unregisterReceiver in
        // destroy removes all of them. The frame, free-style, clock and search flows started in
        // onClick report back through these.
        this.mLauncher.registerReceiver(selectWidget, new IntentFilter(RahmenConstants.ACTION_CREATE_FRAME_WIDGET));
        this.mLauncher.registerReceiver(selectWidget, new IntentFilter("com.dorvivia.kkwidget.ACTION_FREE_STYLE_WIDGET_CREATE"));
        this.mLauncher.registerReceiver(selectWidget, new IntentFilter("action_clock_view_update"));
        this.mLauncher.registerReceiver(selectWidget, new IntentFilter("action_create_search_widget_view"));
    }

    /**
     * Keeps the current page only when the type does not change: on page 2 of WIDGET, switching to
     * APP reloads at page 0, while setting WIDGET again reloads at page 2.
     */
    public final void setContentType(int type) {
        int lastPageIndex;
        int currPageIndex = getCurrentPage();
        if (mContentType != type) {
            lastPageIndex = 0;
        } else {
            lastPageIndex = currPageIndex;
        }

        mContentType = type;
        invalidatePageData(lastPageIndex, false);
    }

    @Override
    protected final String getCurrentPageDescription() {
        String descriptionFormat = null;
        // Uses the target page while a snap is in progress, so the announcement names the page
        // being moved to; the format gets a one-based page number and the page count.
        int page = (mNextPage != -1) ? mNextPage : mCurrentPage;
        int stringId = R.string.apps_customize_apps_scroll_format;
        if (mContentType == ContentType.TOOL) {
            page = (mNextPage != -1) ? mNextPage : mCurrentPage;
            stringId = R.string.apps_customize_apps_scroll_format;
            descriptionFormat = getContext().getString(stringId);
            descriptionFormat = String.format(descriptionFormat, (page + 1), mNumToolsPages);
        } else if (mContentType == ContentType.APP) {
            page = (mNextPage != -1) ? mNextPage : mCurrentPage;
            stringId = R.string.apps_customize_apps_scroll_format;
            descriptionFormat = getContext().getString(stringId);
            descriptionFormat = String.format(descriptionFormat, (page + 1), mNumAppsPages);
        } else if (mContentType == ContentType.WIDGET) {
            page = (mNextPage != -1) ? mNextPage : mCurrentPage;
            stringId = R.string.apps_customize_widgets_scroll_format;
            descriptionFormat = getContext().getString(stringId);
            descriptionFormat = String.format(descriptionFormat, (page + 1), mNumWidgetPages);
        } else if (mContentType == ContentType.WALLPAPER) {
            page = (mNextPage != -1) ? mNextPage : mCurrentPage;
            stringId = R.string.wallpapers_tab_label;
            descriptionFormat = getContext().getString(stringId);
            descriptionFormat = String.format(descriptionFormat, (page + 1), mNumWallpaperPages);
        } else {
            // Any value outside the four ContentType constants is rejected here rather than
            // producing an empty description.
            throw new RuntimeException("Invalid ContentType");
        }

        return descriptionFormat;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops preview loading once the view leaves the window so tasks do not update pages that
        // are no longer shown.
        cancelAllTasks();
    }

    /**
     * Cancels each running preview task without interrupting it, removes it and marks its page
     * dirty so the next sync reloads it, then empties the page if it is a widget grid. Queued
     * deferred work is dropped too, since it would refer to pages being discarded.
     */
    private void cancelAllTasks() {
        Iterator iterator = mRunningTasks.iterator();
        while (iterator.hasNext()) {
            AppsCustomizeAsyncTask task = (AppsCustomizeAsyncTask) iterator.next();
            task.cancel(false);
            iterator.remove();
            mDirtyPageContent.set(task.page, true);
            View pageAt = getPageAt(task.page);
            if (pageAt instanceof PagedViewGridLayout) {
                ((PagedViewGridLayout) pageAt).removeAllViewsOnPage();
            }
        }

        mDeferredSyncWidgetPageItems.clear();
        mDeferredPrepareLoadWidgetPreviewsTasks.clear();
    }

    /**
     * With widgetWasAdded true only the bookkeeping is reset and the bound id and host view are
     * left alone; with false, each state undoes the work that state implies. resetShortPressTarget
     * runs in both cases.
     */
    private void cleanupWidgetPreloading(boolean widgetWasAdded) {
        if (!widgetWasAdded) {
            // The widget was not added, so undo whatever preloading already happened
            PendingAddWidgetInfo info = mCreateWidgetInfo;
            mCreateWidgetInfo = null;

            // While preloading, neither runnable may have run yet, so both are removed from the
            // queue.
            if (mWidgetCleanupState == WIDGET_PRELOADING) {
                removeCallbacks(mBindWidgetRunnable);
                removeCallbacks(mInflateWidgetRunnable);
            } else if (mWidgetCleanupState == WIDGET_BOUND) {
                if (mWidgetLoadingId != -1) {
                    mLauncher.getAppWidgetHost().deleteAppWidgetId(mWidgetLoadingId);
                }
                removeCallbacks(mInflateWidgetRunnable);
            } else if (mWidgetCleanupState == WIDGET_INFLATED) {
                if (mWidgetLoadingId != -1) {
                    mLauncher.getAppWidgetHost().deleteAppWidgetId(mWidgetLoadingId);
                }
                AppWidgetHostView widget = info.boundWidget;
                mLauncher.getDragLayer().removeView(widget);
            }
        }
        // Reset in every path so the next onShortPress starts from a clean state.
        mWidgetCleanupState = WIDGET_NO_CLEANUP_REQUIRED;
        mWidgetLoadingId = -1;
        mCreateWidgetInfo = null;
        PagedViewWidget.resetShortPressTarget();
    }

    @Override
    public final void cleanUpShortPress() {
        if (!mDraggingWidget) {
            cleanupWidgetPreloading(false);
        }
    }

    /**
     * unregisterReceiver throws when the receiver is not registered, for example if setup never
     * ran or destroy is called twice; that exception is swallowed.
     */
    public final void destroy() {
        try {
            mLauncher.unregisterReceiver(selectWidget);
        } catch (Exception e) {
        }
    }

    @Override
    protected final void overScroll(float amount) {
        // Uses the base class's accelerated overscroll effect.
        this.acceleratedOverScroll(amount);
    }

    /**
     * Cancels loading and empties every page; only widget grid pages are marked dirty for
     * reloading, while app cell layouts are just cleared.
     */
    public final void clearAllWidgetPages() {
        cancelAllTasks();
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View layout = getPageAt(i);
            if (layout instanceof PagedViewGridLayout) {
                ((PagedViewGridLayout) layout).removeAllViewsOnPage();
                mDirtyPageContent.set(i, true);
            } else if (layout instanceof AppsCustomizeCellLayout) {
                ((AppsCustomizeCellLayout) layout).removeAllViewsOnPage();
            }
        }
    }

    @Override
    protected final void snapToPage(int whichPage, int velocity, int duration) {
        super.snapToPage(whichPage, velocity, duration);
        if (mRunningTasks != null) {
            Iterator iterator = mRunningTasks.iterator();
            while (iterator.hasNext()) {
                AppsCustomizeAsyncTask task = (AppsCustomizeAsyncTask) iterator.next();
                int renderingPage = task.page;
                boolean isSnappingToPageInRange = mNextPage > mCurrentPage && renderingPage >= mCurrentPage
                        || (mNextPage < mCurrentPage && renderingPage <= mCurrentPage);
                if (isSnappingToPageInRange) {
                    task.threadPriority = this.getThreadPriorityForPage(renderingPage);
                } else {
                    task.threadPriority = Process.THREAD_PRIORITY_LOWEST;
                }
            }
        }
    }

    @Override
    protected final void onPageBeginMoving() {
        super.onPageBeginMoving();
        if (isHardwareAccelerated()) {
            updateChildrenLayersEnabled(true);
        } else {
            int leftScreen = mCurrentPage - 1;
            int rightScreen = mCurrentPage + 1;
            if (mNextPage != -1) {
                leftScreen = Math.min(mCurrentPage, mNextPage);
                rightScreen = Math.max(mCurrentPage, mNextPage);
            }
            enableChildrenCache(leftScreen, rightScreen);
        }
    }

    @Override
    protected final void onPageEndMoving() {
        super.onPageEndMoving();
        if (isHardwareAccelerated()) {
            updateChildrenLayersEnabled(false);
        } else {
            int childCount = getChildCount();
            for (int i = 0; i < childCount; i++) {
                final View child = getChildAt(i);
                if (child instanceof CellLayout) {
                    ((CellLayout) child).setChildrenDrawnWithCacheEnabled(false);
                    if (!isHardwareAccelerated()) {
                        ((CellLayout) child).setChildrenDrawingCacheEnabled(false);
                    }
                } else if (child instanceof PagedViewGridLayout) {
                    ((PagedViewGridLayout) child).setChildrenDrawnWithCacheEnabled(false);
                    if (!isHardwareAccelerated()) {
                        ((PagedViewGridLayout) child).setChildrenDrawingCacheEnabled(false);
                    }
                }
            }
        }
        // Forces all children to be drawn on the next frame now that the caches are off, and
        // clears the saved item index so a later data-ready measure starts at page 0.
        mForceDrawAllChildrenNextFrame = true;
        mSaveInstanceStateItemIndex = -1;
    }

    /**
     * Swaps the bounds if needed and clamps them to existing pages; asking for -1 to 1 with three
     * children enables caches on pages 0 and 1.
     */
    private void enableChildrenCache(int fromPage, int toPage) {
        if (fromPage > toPage) {
            final int temp = fromPage;
            fromPage = toPage;
            toPage = temp;
        }

        final int childCount = getChildCount();

        fromPage = Math.max(fromPage, 0);
        toPage = Math.min(toPage, childCount - 1);

        for (int i = fromPage; i <= toPage; i++) {
            final View layout = getChildAt(i);
            if (layout instanceof CellLayout) {
                ((CellLayout) layout).setChildrenDrawnWithCacheEnabled(true);
                ((CellLayout) layout).setChildrenDrawingCacheEnabled(true);
            } else if (layout instanceof PagedViewGridLayout) {
                ((PagedViewGridLayout) layout).setChildrenDrawnWithCacheEnabled(true);
                ((PagedViewGridLayout) layout).setChildrenDrawingCacheEnabled(true);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        boolean isLoadingCompleted = !isDataReady() && (!mApps.isEmpty() && !mWidgets.isEmpty());
        if (isLoadingCompleted) {
            setDataIsReady();
            // The measured size is set first because the content size below is derived from
            // getMeasuredWidth and getMeasuredHeight.
            setMeasuredDimension(widthSpecSize, heightSpecSize);
            if (mWidgetPreviewLoader == null) {
                mWidgetPreviewLoader = new WidgetPreviewLoader(mLauncher, LauncherAppState.getInstance().getIconCache());
            }

            mWidgetSpacingLayout.setPadding(mPageLayoutPaddingLeft, mPageLayoutPaddingTop, mPageLayoutPaddingRight, mPageLayoutPaddingBottom);
            // Tool and app pages use a 4 by 3 grid, and 3 by 2 when this first measure happens in
            // WALLPAPER mode; the counts are only set here, so they keep whatever this pass chose.
            mCellCountX = 4;
            mCellCountY = 3;
            if (mContentType == ContentType.WALLPAPER) {
                mCellCountX = 3;
                mCellCountY = 2;
            }

            updatePageCounts();
            mContentWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
            mContentHeight = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
            int widthSpec = MeasureSpec.makeMeasureSpec(mContentWidth, MeasureSpec.AT_MOST);
            int heightSpec = MeasureSpec.makeMeasureSpec(mContentHeight, MeasureSpec.AT_MOST);
            mWidgetSpacingLayout.measure(widthSpec, heightSpec);
            int currentPage;
            // Picks the start page from the saved index: -1 gives page 0; index 25 among 30 apps
            // gives 25 / 12 = page 2; index 39 with 30 apps is past the apps, giving (39 - 30) / 4
            // = widget page 2.
            if (mSaveInstanceStateItemIndex < 0) {
                currentPage = 0;
            } else if (mSaveInstanceStateItemIndex < mApps.size()) {
                int maxItemCount = mCellCountX * mCellCountY;
                currentPage = (mSaveInstanceStateItemIndex / maxItemCount);
            } else {
                int maxWidgetCount = mWidgetCountX * mWidgetCountY;
                currentPage = ((mSaveInstanceStateItemIndex - mApps.size()) / maxWidgetCount);
            }

            invalidatePageData(Math.max(0, currentPage), false);

            // Below API 16 every page keeps a hardware layer permanently, matching
            // updateChildrenLayersEnabled, which leaves layers on there.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                int childCount = getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View layout = getPageAt(i);
                    layout.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                }
            }
        }

        // The base measure runs on every pass, whether or not the setup block ran.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Layers go on the visible pages when forced or while a page is moving. Otherwise they are
     * removed from all pages on API 16 and later, but kept on below it.
     */
    private void updateChildrenLayersEnabled(boolean force) {
        boolean enableChildrenLayers = force || isPageMoving();

        if (enableChildrenLayers) {
            enableHwLayersOnVisiblePages();
        } else {
            final int childCount = getChildCount();
            for (int i = 0; i < childCount; i++) {
                final View view = getChildAt(i);
                if (view instanceof CellLayout) {
                    final CellLayout cl = (CellLayout) view;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        cl.enableHardwareLayer(false);
                    } else {
                        cl.enableHardwareLayer(true);
                    }
                } else if (view instanceof PagedViewGridLayout) {
                    final PagedViewGridLayout pgl = (PagedViewGridLayout) view;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        pgl.setLayerType(View.LAYER_TYPE_NONE, null);
                    } else {
                        pgl.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                    }
                }
            }
        }
    }

    /**
     * Does nothing below API 16. It first strips layers from every page outside the chosen range,
     * then adds them inside it. With four pages and only page 1 visible, the range grows to 1..2
     * with page 2 forced; with only page 3 visible it becomes 2..3 with page 2 forced; with pages
     * 1..2 visible, page 2 is forced.
     */
    final void enableHwLayersOnVisiblePages() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            final int childCount = getChildCount();
            getVisiblePages(mTempVisiblePagesRange);
            int leftScreen = mTempVisiblePagesRange[0];
            int rightScreen = mTempVisiblePagesRange[1];
            // With a single visible page, also prepare the neighbouring one
            int forceDrawScreen = -1;
            if (leftScreen == rightScreen) {
                if (rightScreen < childCount - 1) {
                    rightScreen++;
                    forceDrawScreen = rightScreen;
                } else if (leftScreen > 0) {
                    leftScreen--;
                    forceDrawScreen = leftScreen;
                }
            } else {
                forceDrawScreen = leftScreen + 1;
            }

            for (int i = 0; i < childCount; i++) {
                final View layout = getPageAt(i);
                // A page keeps its layer only inside the range and when it is the forced page or
                // the base class says to draw it.
                if (!(leftScreen <= i && i <= rightScreen && (i == forceDrawScreen || shouldDrawChild(layout)))) {
                    layout.setLayerType(View.LAYER_TYPE_NONE, null);
                }
            }

            for (int i = 0; i < childCount; i++) {
                final View layout = getPageAt(i);
                if (leftScreen <= i && i <= rightScreen && (i == forceDrawScreen || shouldDrawChild(layout))) {
                    if (layout.getLayerType() != View.LAYER_TYPE_HARDWARE) {
                        layout.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                    }
                }
            }
        }
    }

    @Override
    public boolean onKey(View v, int currentFocus, KeyEvent event) {
        // Arrow-key focus movement between tray items is handled by FocusHelper's all-apps key
        // logic.
        return FocusHelper.handleAppsCustomizeKeyEvent(v, currentFocus, event);
    }

    @Override
    public void onClick(View v) {
        // Icons carry AppInfo tags. Shortcut-type entries are the built-in tools and dispatch on
        // specialTag; anything else is an app added straight to the desktop.
        if (v instanceof PagedViewIcon) {
            AppInfo app = (AppInfo) v.getTag();
            if (app.itemType == ItemInfo.ITEM_TYPE_SHORTCUT) {
                // The first tool entry: opens the app chooser with an empty ignore list and the
                // hidden-apps setting, and the launcher receives the picked apps under
                // REQUEST_APPS_FOLDER.
                if (app.specialTag == 256) {
                    ArrayList<ComponentName> ignoreList = new ArrayList<ComponentName>();
                    ChoseAppsActivity.startActivityForComponentNameResult(
                            mLauncher, ignoreList, SettingData.getHideAppsPkg(mLauncher),
                            mLauncher.getString(R.string.select_drawer_folder_apps_title),
                            Launcher.REQUEST_APPS_FOLDER);
                    Analytics.onEvent(mLauncher, "EditModePageView", "Apps_Folder");
                } else if (app.specialTag == 257) {
                    // Until the intro is accepted, a tap only shows the intro; its got-it button
                    // records acceptance but does not open the chooser, so a second tap is needed.
                    // The tap is logged in both cases.
                    boolean gotIt = false;
                    final SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(mLauncher);
                    boolean everShowed = preference.getBoolean(KEY_EVER_INTRO_SUPER_FOLDER, false);
                    if (!everShowed) {
                        final MaterialDialog dialog = new MaterialDialog(mLauncher);
                        dialog.setTitle(R.string.editmode_super_folder_title)
                              .setMessage(R.string.super_folder_intro_text)
                              .setNegativeButton(R.string.got_it, new View.OnClickListener() {
                                  @Override
                                  public void onClick(View view) {
                                      preference.edit().putBoolean(KEY_EVER_INTRO_SUPER_FOLDER, true).commit();
                                      dialog.dismiss();
                                  }
                              });
                        dialog.show();
                        // The dialog is made non-cancellable after show, so the only way out is
                        // the got-it button.
                        dialog.setCanceledOnTouchOutside(false)
                              .setCancel(false);
                    } else {
                        gotIt = true;
                    }

                    if (gotIt) {
                        LauncherSetting.GAOnPrimeFeatureEnable("EditModePagedView", "AddSuperFolder", mLauncher);
                        ArrayList<ComponentName> ignoreList = new ArrayList<ComponentName>();
                        ChoseAppsActivity.startActivityForComponentNameResult(
                                mLauncher, ignoreList, SettingData.getHideAppsPkg(mLauncher),
                                mLauncher.getString(R.string.select_drawer_folder_apps_title),
                                Launcher.REQUEST_SUPER_FOLDER);
                    }
                    Analytics.onEvent(mLauncher, "EditModePageView", "Apps_Superfolder");
                } else if (app.specialTag == 258) {
                    // Three outcomes: the private-folder setting is off, a private folder already
                    // exists, or the chooser opens with apps already in the private folder as the
                    // ignore list and no hidden-apps list.
                    if (!SettingData.getCommonEnablePrivateFolder(mLauncher)) {
                        MaterialDialog dialog = new MaterialDialog(mLauncher);
                        dialog.setTitle(R.string.notice)
                              .setMessage(R.string.private_folder_enable_dialog_msg)
                              .setPositiveButton(R.string.ok, null);
                        dialog.show();
                    } else if (LauncherModel.isHavePrivateFolder()) {
                        MaterialDialog dialog = new MaterialDialog(mLauncher);
                        dialog.setTitle(R.string.notice)
                              .setMessage(R.string.private_folder_ishave_dialog_msg)
                              .setPositiveButton(R.string.got_it, null);
                        dialog.show();
                    } else {
                        ArrayList<ComponentName> ignoreList =
                                AppUtil.getComponentNameList(SettingData.getCommonPrivateFolderApps(mLauncher));
                        ChoseAppsActivity.startActivityForComponentNameResult(
                                mLauncher, ignoreList, null,
                                mLauncher.getString(R.string.pref_common_select_application_title),
                                Launcher.REQUEST_PRIVATE_FOLDER);
                    }

                    Analytics.onEvent(mLauncher, "EditModePageView", "Apps_PrivateFolder");
                } else if (app.specialTag == 259) {
                    // Unlike the other folders, this one is built right away, on the workspace
                    // page nearest the screen center or on the next page when that returns -1, and
                    // only if no such folder exists yet.
                    if (LauncherModel.isHaveMostUseFolder()) {
                        MaterialDialog dialog = new MaterialDialog(mLauncher);
                        dialog.setTitle(R.string.notice)
                              .setMessage(R.string.mostuse_folder_ishave_dialog_msg)
                              .setPositiveButton(R.string.got_it, null);
                        dialog.show();
                    } else {
                        long container;
                        Workspace workspace = mLauncher.mWorkspace;
                        CellLayout cellLayout;
                        List<String> list = DrawerSortByFavoriteManager.getInstance(mLauncher).getSortFavoriteList();
                        int currentPage = workspace.getPageNearestToCenterOfScreen();
                        if (currentPage == -1) {
                            currentPage = workspace.getNextPage();
                        }
                        cellLayout = (CellLayout) workspace.getChildAt(currentPage);
                        container = workspace.getIdForScreen(cellLayout);
                        // A negative screen id means the page has none, and the tap then does
                        // nothing.
                        if (container >= 0) {
                            int[] vacant = new int[2];
                            // With no vacant cell the out-of-space message is shown and no folder
                            // is created.
                            if (!cellLayout.getVacantCell(vacant, 1)) {
                                mLauncher.showOutOfSpaceMessage(false);
                                return;
                            }
                            int cellX = vacant[0];
                            int cellY = vacant[1];
                            FolderIcon mostUseFolderIcon = mLauncher.addMostUseFolder(cellLayout, container, cellX, cellY);
                            String hideApp = SettingData.getHideAppsPkg(mLauncher);
                            String privateApp = SettingData.getCommonPrivateFolderApps(mLauncher);
                            // Most used first, skipping hidden apps and apps in the private folder
                            for (int index = list.size() - 1; index >= 0; index--) {
                                // Empty entries are skipped. Exclusion uses the ';'-separated
                                // setting strings: with hidden apps "a.b;c.d;" an app from package
                                // c.d is skipped, while private-folder entries are matched on the
                                // full flattened component name plus ';'.
                                if (!list.get(index).isEmpty()) {
                                    ComponentName componentName = ComponentName.unflattenFromString(list.get(index));
                                    ShortcutInfo sInfo = new ShortcutInfo(componentName, mIconCache);
                                    if (!hideApp.contains(componentName.getPackageName() + ";")
                                            && !privateApp.contains(componentName.flattenToString() + ";")) {
                                        mostUseFolderIcon.addItem(sInfo);
                                    }
                                }
                            }
                            // When nothing was added, the folder is filled instead with the
                            // hotseat's shortcuts that have a component and are not the all-apps
                            // shortcut.
                            if (mostUseFolderIcon.getFolderInfo().contents.size() == 0) {
                                for (int i = 0; i < LauncherModel.sBgWorkspaceItems.size(); i++) {
                                    ItemInfo info = (ItemInfo) LauncherModel.sBgWorkspaceItems.get(i);
                                    if (info instanceof ShortcutInfo) {
                                        if (info.container == ItemInfo.CONTAINER_HOTSEAT && !mLauncher.isAllAppsShortcutRank((ShortcutInfo) info)) {
                                            if (info.getIntent() != null && info.getIntent().getComponent() != null) {
                                                ShortcutInfo sInfo = new ShortcutInfo(info.getIntent().getComponent(), mIconCache);
                                                mostUseFolderIcon.addItem(sInfo);
                                            }
                                        }
                                    }
                                }
                            }
                        }

                    }
                } else if (app.specialTag == 260) {
                    // Same intro-first pattern as the earlier folder: the folder is only built on
                    // a tap after the intro has been accepted.
                    boolean gotIt = false;
                    final SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(mLauncher);
                    boolean everShowed = preference.getBoolean(KEY_EVER_INTRO_GAMEBOOST_FOLDER, false);
                    if (!everShowed) {
                        final MaterialDialog dialog = new MaterialDialog(mLauncher);
                        dialog.setTitle(R.string.notice)
                              .setMessage(R.string.editmode_gameboost_folder_msg)
                              .setNegativeButton(R.string.got_it, new View.OnClickListener() {
                                  @Override
                                  public void onClick(View view) {
                                      preference.edit().putBoolean(KEY_EVER_INTRO_GAMEBOOST_FOLDER, true).commit();
                                      dialog.dismiss();
                                  }
                              });
                        dialog.show();
                        dialog.setCancel(false);
                        dialog.setCanceledOnTouchOutside(false);
                    } else {
                        gotIt = true;
                    }
                    if (gotIt) {
                        // A non-empty stored value means a game folder already exists, so only a
                        // notice is shown.
                        String[] gamePkg = SettingData.getFolderGameBoostKeyLong(mLauncher);
                        if (gamePkg.length > 0) {
                            MaterialDialog dialog = new MaterialDialog(mLauncher);
                            dialog.setTitle(R.string.notice)
                                  .setMessage(R.string.game_folder_exist)
                                  .setPositiveButton(R.string.got_it, null);
                            dialog.show();
                        } else {
                            // The non-cancellable progress dialog stays up until onPostExecute
                            // closes it.
                            final ProgressDialog progressDialog = new ProgressDialog(mLauncher, R.style.HoloLightAlertDialog);
                            progressDialog.setMessage(getResources().getString(R.string.please_wait));
                            progressDialog.show();
                            progressDialog.setCancelable(false);

                            // Runs on the shared pool so the scan of every ACTION_MAIN activity
                            // does not block the UI. Any exception ends the scan and returns the
                            // games found so far.
                            new AsyncTask<Void, Void, List<ShortcutInfo>>() {
                                @Override
                                protected List<ShortcutInfo> doInBackground(Void... voids) {
                                    List<ShortcutInfo> resultGame = new ArrayList<ShortcutInfo>();
                                    try {
                                        ShortcutInfo appInfo = null;
                                        List<ResolveInfo> apps = mLauncher.getPackageManager()
                                                .queryIntentActivities(new Intent(Intent.ACTION_MAIN, null), 0);

                                        PackageManager pm = mLauncher.getPackageManager();
                                        String hideAppList = SettingData.getHideAppsPkg(mLauncher);
                                        // An empty hidden-apps setting gives a null array, which
                                        // skips the hidden check for every app.
                                        String[] hideAppListArray = TextUtils.isEmpty(hideAppList) ? null : hideAppList.split(";");

                                        String privateFolderValue = SettingData.getCommonPrivateFolderApps(mLauncher);
                                        ArrayList<ComponentName> privateFolderArray = AppUtil.getComponentNameList(privateFolderValue);

                                        if (apps != null) {
                                            for (int i = 0; i < apps.size(); i++) {
                                                ResolveInfo resolveInfo = apps.get(i);

                                                // The launcher's own activities are never placed in
                                                // the game folder.
                                                if (resolveInfo == null || resolveInfo.activityInfo.packageName.equals(mLauncher.getPackageName())) {
                                                    continue;
                                                }

                                                if (hideAppListArray != null) {
                                                    boolean hidden = false;
                                                    for (int j = 0; j < hideAppListArray.length; j++) {
                                                        if (hideAppListArray[j].equals(resolveInfo.activityInfo.packageName)) {
                                                            hidden = true;
                                                            break;
                                                        }
                                                    }

                                                    if (hidden) {
                                                        continue;
                                                    }
                                                }

                                                boolean inPrivateFolder = false;
                                                // Here private-folder apps are matched by package
                                                // name, so every activity of such a package is
                                                // excluded.
                                                if (privateFolderArray != null && !privateFolderArray.isEmpty()) {
                                                    for (int k = 0; k < privateFolderArray.size(); k++) {
                                                        if (privateFolderArray.get(k).getPackageName().equals(resolveInfo.activityInfo.packageName)) {
                                                            inPrivateFolder = true;
                                                            break;
                                                        }
                                                    }
                                                }

                                                if (inPrivateFolder) {
                                                    continue;
                                                }

                                                // The shortcut and its icon are built before the
                                                // game test, so icon work is done for every app that
                                                // passes the filters.
                                                appInfo = new ShortcutInfo();
                                                ComponentName componentName = new ComponentName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name);

                                                appInfo.setIcon(Utilities.createIconBitmap(
                                                        mIconCache.getFullResIcon(resolveInfo.activityInfo), mLauncher));
                                                appInfo.title = resolveInfo.loadLabel(pm);
                                                appInfo.intent = new Intent(Intent.ACTION_MAIN);
                                                appInfo.intent.addCategory(Intent.CATEGORY_LAUNCHER);
                                                appInfo.intent.setComponent(componentName);

                                                if (AppUtil.isGamePackage(mLauncher, componentName)) {
                                                    resultGame.add(appInfo);
                                                }
                                            }
                                        }
                                    } catch (Exception e) {
                                    }
                                    return resultGame;
                                }

                                @Override
                                protected void onPostExecute(List<ShortcutInfo> games) {
                                    try {
                                        // The progress dialog is closed before any workspace work,
                                        // so it goes away even if that work fails or returns
                                        // early.
                                        progressDialog.cancel();

                                        if (games.size() > 0) {
                                            Workspace workspace = mLauncher.mWorkspace;
                                            int currentPage = workspace.getPageNearestToCenterOfScreen();
                                            if (currentPage == -1) {
                                                currentPage = workspace.getNextPage();
                                            }

                                            CellLayout layout = (CellLayout) workspace.getChildAt(currentPage);
                                            long screenId = workspace.getIdForScreen(layout);
                                            // Games are only placed when the page has a screen id
                                            // and a vacant cell; otherwise the found games are
                                            // discarded.
                                            if (screenId >= 0) {
                                                int[] vacant = new int[2];
                                                if (!layout.getVacantCell(vacant, 1)) {
                                                    mLauncher.showOutOfSpaceMessage(mLauncher.isHotseatLayout(layout));
                                                    return;
                                                }

                                                int cellX = vacant[0];
                                                int cellY = vacant[1];
                                                FolderIcon iconFolder = mLauncher.addGameBoostFolder(layout, screenId, cellX, cellY);
                                                Iterator<ShortcutInfo> it = games.iterator();
                                                while (it.hasNext()) {
                                                    iconFolder.addItem(it.next());
                                                }

                                                // The new folder's id, as a string, and the joined
                                                // package names of its games are saved through
                                                // SettingData once the folder has info.
                                                if (iconFolder.mInfo != null) {
                                                    String allGameKey = iconFolder.mInfo.id + "";
                                                    String allGamePkg = AppUtil.getPackageNameValueForList(games);
                                                    SettingData.setFolderGameBoostKeyLong(mLauncher, allGameKey);
                                                    SettingData.setFolderGameKeyForList(mLauncher, allGamePkg);
                                                }
                                            }
                                        } else {
                                            MaterialDialog dialog = new MaterialDialog(mLauncher);
                                            dialog.setTitle(R.string.notice)
                                                  .setMessage(R.string.no_game_text)
                                                  .setPositiveButton(R.string.got_it, null);
                                            dialog.show();
                                        }
                                    } catch (Exception e) {}
                                }
                            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[]{null});
                        }
                    }
                    Analytics.onEvent(mLauncher, "EditModePageView", "Apps_GameBoostFolder");
                } else if (app.specialTag == 261) {
                    // The toolbox folder gets the fixed list from makeToolboxShortcuts.
                    mLauncher.addToolboxFolder(makeToolboxShortcuts(mLauncher));
                }
            } else {
                // Apps go to the first vacant cell of the page nearest the screen center, falling
                // back to the next page when that lookup returns -1.
                Workspace workspace = mLauncher.mWorkspace;
                int currentPage = workspace.getPageNearestToCenterOfScreen();
                if (currentPage == -1) {
                    currentPage = workspace.getNextPage();
                }

                CellLayout cellLayout = (CellLayout) workspace.getChildAt(currentPage);
                long screenId = workspace.getIdForScreen(cellLayout);
                if (screenId >= 0) {
                    int[] vacant = new int[2];
                    if (!cellLayout.getVacantCell(vacant, 1)) {
                        mLauncher.showOutOfSpaceMessage(false);
                        return;
                    }

                    int cellX = vacant[0];
                    int cellY = vacant[1];
                    mLauncher.completeAddApplication(app.intent, ItemInfo.CONTAINER_DESKTOP, screenId, cellX, cellY);
                }
            }
        } else if (v instanceof PagedViewWidget) {
            // Widget cells carry either a PendingAddKKWidgetInfo or a WallpaperOption here; taps
            // on other tags only play the bounce below.
            Object tag = v.getTag();
            if (tag instanceof PendingAddKKWidgetInfo) {
                try {
                    PendingAddKKWidgetInfo addInfo = ((PendingAddKKWidgetInfo) tag);

                    LauncherAppWidgetInfo launcherInfo = addInfo.info;
                    // The three negative ids are the fake entries the constructor put first; they
                    // open pickers instead of adding a widget.
                    if (launcherInfo.appWidgetId == -1000) {
                        mLauncher.pickWidgetInLowSdk();
                        Analytics.onEvent(mLauncher, "EditModePageView", "Widget_SystemWidget");
                    } else if (launcherInfo.appWidgetId == -1001) {
                        mLauncher.pickActionInLowSdk();
                        Analytics.onEvent(mLauncher, "EditModePageView", "Widget_SystemAction");
                    } else if (launcherInfo.appWidgetId == -1002) {
                        GestureActionUtil.showKKAction(mLauncher, mLauncher.mWorkspace);
                        Analytics.onEvent(mLauncher, "EditModePageView", "Widget_KKShortcut");
                    } else if (launcherInfo.appWidgetId == 8087) {
                        mPendingAddKKWidgetInfo = (PendingAddKKWidgetInfo) tag;
                        if (completeAddSpace(mPendingAddKKWidgetInfo.spanX, mPendingAddKKWidgetInfo.spanY, mPendingAddKKWidgetInfo.spanX, mPendingAddKKWidgetInfo.spanY)) {
                            // The id passed to the setup screen comes from the launcher provider's
                            // next new item id; selectWidget only needs an id other than -1 in the
                            // reply.
                            SelectRahmenActivity.start(mLauncher,
                                    (int) LauncherAppState.getLauncherProvider().getNextNewItemId(),
                                    false);
                        }
                    } else if (launcherInfo.appWidgetId == 8089) {
                        // These ids need no setup screen and are added directly; the event is
                        // logged only when the add succeeds.
                        if (createCustomWidget(((PendingAddKKWidgetInfo) tag).info,
                                tag, null)) {
                            Analytics.onEvent(mLauncher, "EditModePageView", "Widget_KKSwitchWidget");
                        }
                    } else if (launcherInfo.appWidgetId == 8091) {
                        mPendingAddKKWidgetInfo = (PendingAddKKWidgetInfo) tag;
                        if (completeAddSpace(mPendingAddKKWidgetInfo.spanX, mPendingAddKKWidgetInfo.spanY, mPendingAddKKWidgetInfo.spanX, mPendingAddKKWidgetInfo.spanY)) {
                            FreeStyleSelectStyleActivity.start(mLauncher,
                                    (int) LauncherAppState.getLauncherProvider().getNextNewItemId(),
                                    false);
                        }
                    } else if (launcherInfo.appWidgetId == 8090) {
                        mPendingAddKKWidgetInfo = (PendingAddKKWidgetInfo) tag;
                        if (completeAddSpace(mPendingAddKKWidgetInfo.spanX, mPendingAddKKWidgetInfo.spanY, mPendingAddKKWidgetInfo.spanX, mPendingAddKKWidgetInfo.spanY)) {
                            ClockSettingActivity.start(mLauncher, 101, false);
                        }
                    } else if (launcherInfo.appWidgetId == 8092) {
                        if (createCustomWidget(((PendingAddKKWidgetInfo) tag).info,
                                tag, null)) {
                            mLauncher.sendBroadcast(new Intent("com.dorvivia.launcher.ACTION_KK_BOOST_CLEAR_UPDATA"));
                            Analytics.onEvent(mLauncher, "EditModePageView", "Widget_KKBoost");
                        }
                    } else if (launcherInfo.appWidgetId == 8081) {
                        mPendingAddKKWidgetInfo = (PendingAddKKWidgetInfo) tag;
                        if (completeAddSpace(mPendingAddKKWidgetInfo.spanX, mPendingAddKKWidgetInfo.spanY, mPendingAddKKWidgetInfo.spanX, mPendingAddKKWidgetInfo.spanY)) {
                            // This flow sends the search creation broadcast itself, which is one
                            // of the actions selectWidget listens for, so the receiver completes
                            // the add when it is delivered.
                            Intent intent = new Intent("action_create_search_widget_view");
                            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,
                                    (int) LauncherAppState.getLauncherProvider().getNextNewItemId());
                            intent.putExtra(SearchConstants.SEARCH_BAR_SHOW_VOICE_SEARCH, false);
                            mLauncher.sendBroadcast(intent);
                        }
                    } else {
                        // Any other custom id is added directly, without a space check first.
                        createCustomWidget(launcherInfo, tag, null);
                    }
                } catch (Exception e) {
                }
            } else if (tag instanceof WallpaperOption) {
                try {
                    WallpaperOption option = (WallpaperOption) tag;
                    // Each option id picks one action: the launcher's wallpaper screen, a system
                    // chooser for ACTION_SET_WALLPAPER, a color picker, or a live wallpaper; ids
                    // without a case do nothing.
                    switch (option.id) {
                        case 48:
                            mLauncher.startWallpaper();
                            Analytics.onEvent(mLauncher, "EditModePageView", "Wallpaper_SystemGird");
                            break;
                        case 49:
                            Intent intent = new Intent(Intent.ACTION_SET_WALLPAPER);
                            String title = mLauncher.getString(R.string.select_wallpaper);
                            mLauncher.startActivity(Intent.createChooser(intent, title));
                            Analytics.onEvent(mLauncher, "EditModePageView", "Wallpaper_SystemList");
                            break;
                        case 50:
                            // The preference object is only used for its dialog; the chosen color
                            // is saved as an Integer and applied to the desktop at once.
                            ColorPickerPreference pref = new ColorPickerPreference(mLauncher);
                            pref.setKey("pref_desktop_kk_color_wallpaper");
                            pref.setAlphaSliderEnabled(true);
                            pref.setHexValueEnabled(true);
                            pref.setColor(SettingData.getDesktopKKColorWallpaper(mLauncher));
                            pref.showDialog();
                            pref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                                @Override
                                public boolean onPreferenceChange(Preference preference, Object newValue) {
                                    SettingData.setDesktopKKColorWallpaper(mLauncher, (Integer) newValue);
                                    mLauncher.setDesktopColorWallpaper();
                                    return true;
                                }
                            });
                            Analytics.onEvent(mLauncher, "EditModePageView", "Wallpaper_KKColor");
                            break;
                        case 54:
                            AppUtil.startLiveWallpaper(mLauncher, TransparentWpaperService.class);
                            Analytics.onEvent(mLauncher, "EditModePageView", "Wallpaper_TransLive");
                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {
                }
            }

            // Every widget-cell tap ends with a bounce: the preview drops by dragViewOffsetY over
            // 125 ms, then returns over 100 ms with an accelerating curve, even after a picker or
            // setup screen was opened.
            Resources r = this.getResources();
            float scaleDownDistance = r.getDimensionPixelSize(R.dimen.dragViewOffsetY);
            ImageView preview = (ImageView) v.findViewById(R.id.widget_preview);
            AnimatorSet bounce = LauncherAnimUtils.createAnimatorSet();
            ValueAnimator bounceDown = LauncherAnimUtils.ofFloat(preview, "translationY", scaleDownDistance);
            bounceDown.setDuration(125);
            ValueAnimator bounceUp = LauncherAnimUtils.ofFloat(preview, "translationY", 0f);
            bounceUp.setDuration(100);

            bounce.play(bounceDown).before(bounceUp);
            bounce.setInterpolator(new AccelerateInterpolator());
            bounce.start();
        }
    }

    /**
     * Checks for room on the page nearest the screen center. touchXY starts as the span but serves
     * as the result buffer for findCellForSpan; only the boolean is used. A missing screen id or
     * layout returns false with no message.
     */
    private boolean completeAddSpace(int spanX, int spanY, int minSpanX, int minSpanY) {
        int[] touchXY = {spanX, spanY};
        CellLayout layout;

        Workspace workspace = mLauncher.mWorkspace;
        int currentPage = workspace.getPageNearestToCenterOfScreen();
        if (currentPage == -1) {
            currentPage = workspace.getNextPage();
        }

        long container = ItemInfo.CONTAINER_DESKTOP;
        long screenId = workspace.getIdForScreen((CellLayout) workspace.getChildAt(currentPage));
        if (screenId < 0) {
            return false;
        }

        layout = mLauncher.getCellLayout(container, screenId);
        if (layout == null) {
            return false;
        }

        if (layout.findCellForSpan(touchXY, minSpanX, minSpanY)) {
            return true;
        } else {
            mLauncher.showOutOfSpaceMessage(mLauncher.isHotseatLayout(layout));
            return false;
        }
    }

    /**
     * Adds a custom widget to the desktop page nearest the screen center; a null touchXY becomes
     * {-1, -1}. The analytics event for known ids is sent even when the add fails, and the result
     * of addKKWidgetFromDrop is returned.
     */
    final boolean createCustomWidget(LauncherAppWidgetInfo launcherInfo, Object pendingInfo, int[] touchXY) {
        int[] spanXY = new int[] {launcherInfo.spanX, launcherInfo.spanY};

        Workspace workspace = mLauncher.mWorkspace;
        int currentPage = workspace.getPageNearestToCenterOfScreen();
        if (currentPage == -1) {
            currentPage = workspace.getNextPage();
        }

        long container = ItemInfo.CONTAINER_DESKTOP;
        long screenId = workspace.getIdForScreen((CellLayout) workspace.getChildAt(currentPage));
        if (screenId < 0) {
            return false;
        }

        boolean added = mLauncher.addKKWidgetFromDrop((PendingAddKKWidgetInfo) pendingInfo,
                container, screenId, touchXY == null ? new int[]{-1, -1} : touchXY, spanXY);

        String widgetName = null;
        switch (launcherInfo.appWidgetId) {
        case 8080:
            widgetName = "KKCleaner";
            break;
        case 8081:
            widgetName = "KKSearch";
            break;
        case 8083:
            widgetName = "KKWeather";
            break;
        case 8087:
            widgetName = "KKFrame";
            break;
        case 8089:
            widgetName = "KKSwitch";
            break;
        case 8090:
            widgetName = "KKAnalogClock";
            break;
        case 8091:
            widgetName = "KKFreeStyle";
            break;
        case 8092:
            widgetName = "KKBoost";
            break;
        case 8093:
            widgetName = "KKDigitalClock";
            break;
        default:
            break;
        }

        if (widgetName != null) {
            Analytics.onEvent(mLauncher, "EditModePageView", "Widget_" + widgetName);
        }

        return added;
    }

    /**
     * A null list is ignored. Copying into the existing list keeps the same list object; the
     * counts are then redone, which requests a layout before the first data-ready measure and
     * rebuilds the pages after it.
     */
    public final void setApps(ArrayList list) {
        if (list != null) {
            if (mApps != null) {
                mApps.clear();
                mApps.addAll(list);
            } else {
                mApps = new ArrayList(list);
            }

            updatePageCountsAndInvalidateData();
        }
    }

    @Override
    public final void syncPages() {
        // Discards every page and running task, then adds empty pages for the current content
        // type; items are filled in later per page by syncPageItems.
        disablePagedViewAnimations();
        removeAllViews();
        cancelAllTasks();
        int i = 0;
        AppsCustomizeCellLayout appsCustomizeCellLayout = null;
        Context context = getContext();
        if (mContentType == ContentType.TOOL) {
            for (i = 0; i < mNumToolsPages; i++) {
                appsCustomizeCellLayout = getAppsCustomizeCellLayout();
                setupPage(appsCustomizeCellLayout);
                addView(appsCustomizeCellLayout, new PagedView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
        } else if (mContentType == ContentType.APP) {
            for (i = 0; i < mNumAppsPages; i++) {
                appsCustomizeCellLayout = getAppsCustomizeCellLayout();
                setupPage(appsCustomizeCellLayout);
                addView(appsCustomizeCellLayout, new PagedView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
        } else if (mContentType == ContentType.WIDGET) {
            for (int j = 0; j < mNumWidgetPages; j++) {
                PagedViewGridLayout layout = new PagedViewGridLayout(context, mWidgetCountX, mWidgetCountY);
                // Widget pages get full padding on top and half at the bottom, which is why
                // syncWidgetPageItems subtracts 1.5 times this padding from the cell height.
                int padding = getResources().getDimensionPixelSize(R.dimen.edit_mode_widget_padding);
                layout.setPadding(0, padding, 0, padding / 2);
                setupLayoutPage(layout);
                addView(layout, new PagedView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
        } else if (mContentType == ContentType.WALLPAPER) {
            for (i = 0; i < mNumWallpaperPages; i++) {
                PagedViewGridLayout layout = new PagedViewGridLayout(context, mWallpaperCountX, mWallpaperCountY);
                setupLayoutPage(layout);
                addView(layout, new PagedView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
        } else {
            throw new RuntimeException("Invalid ContentType");
        }

        enablePagedViewAnimations();
    }

    /**
     * Children are hidden while the page is measured and shown again afterwards; the page gets the
     * current grid size and at least the content width.
     */
    private void setupPage(AppsCustomizeCellLayout layout) {
        layout.setGridSize(mCellCountX, mCellCountY);
        setVisibilityOnChildren(layout, View.GONE);
        int widthSpec = MeasureSpec.makeMeasureSpec(mContentWidth, MeasureSpec.AT_MOST);
        int heightSpec = MeasureSpec.makeMeasureSpec(mContentHeight, MeasureSpec.AT_MOST);
        layout.setMinimumWidth(mContentWidth);
        layout.measure(widthSpec, heightSpec);
        setVisibilityOnChildren(layout, View.VISIBLE);
    }

    private void setupLayoutPage(View layout) {
        int widthSpec = MeasureSpec.makeMeasureSpec(mContentWidth, MeasureSpec.AT_MOST);
        int heightSpec = MeasureSpec.makeMeasureSpec(mContentHeight, MeasureSpec.AT_MOST);
        layout.setMinimumWidth(mContentWidth);
        layout.measure(widthSpec, heightSpec);
    }

    /**
     * Each call returns a new cell layout tied to the launcher and this view.
     */
    private AppsCustomizeCellLayout getAppsCustomizeCellLayout() {
        return new AppsCustomizeCellLayout(mLauncher, this, null);
    }

    /**
     * Applies one visibility to every direct child of the layout.
     */
    private static void setVisibilityOnChildren(ViewGroup layout, int visibility) {
        int childCount = layout.getChildCount();
        for (int i = 0; i < childCount; ++i) {
            layout.getChildAt(i).setVisibility(visibility);
        }
    }

    /**
     * Ceiling division per type: 9 widgets at 2 x 2 per page give ceil(2.25) = 3 pages, 6 tools on
     * a 4 x 3 grid give 1, and an empty list gives 0.
     */
    private void updatePageCounts() {
        mNumWidgetPages = (int) Math.ceil((float) mWidgets.size() / (mWidgetCountX * mWidgetCountY));
        mNumToolsPages = (int) Math.ceil((float) mTools.size() / (mCellCountX * mCellCountY));
        mNumAppsPages = (int) Math.ceil((float) mApps.size() / (mCellCountX * mCellCountY));
        mNumWallpaperPages = (int) Math.ceil((float) mWallpapers.size() / (mWallpaperCountX * mWallpaperCountY));
    }

    private void updatePageCountsAndInvalidateData() {
        updatePageCounts();

        // Before the data is ready a layout pass is requested so onMeasure can do its one-time
        // setup; afterwards running tasks are cancelled and the pages rebuilt.
        if (!isDataReady()) {
            requestLayout();
        } else {
            cancelAllTasks();
            invalidatePageData();
        }
    }

    @Override
    public final boolean supportsFlingToDelete() {
        return false;
    }

    @Override
    public final void onFlingToDeleteCompleted() {
    }

    @Override
    public final void onDropCompleted(View target, DropTarget.DragObject d,
            boolean isFlingToDelete, boolean success) {
        // Nothing to do here if this was the result of a fling
        if (!isFlingToDelete) {
            // Exit spring loaded mode if we have not successfully dropped or the drop did not
            // end on the workspace or the delete target
            if (!success || (target != mLauncher.mWorkspace && !(target instanceof DeleteDropTarget))) {
                mLauncher.exitSpringLoadedDragMode();
            }

            // Undoes the orientation lock taken in beginDragging.
            mLauncher.unlockScreenOrientation(false, false);

            // Display an error message if the drag failed due to there not being enough space on
            // the target layout we were dropping on.
            if (!success) {
                boolean showOutOfSpaceMessage = false;
                // Space is only checked for drops on the workspace, using its current screen and
                // the item's spans as calculated by CellLayout.calculateSpans.
                if (target instanceof Workspace) {
                    int currentScreen = mLauncher.getCurrentWorkspaceScreen();
                    Workspace workspace = (Workspace) target;
                    CellLayout layout = (CellLayout) workspace.getChildAt(currentScreen);
                    ItemInfo itemInfo = (ItemInfo) d.dragInfo;
                    if (layout != null) {
                        CellLayout.calculateSpans(itemInfo);
                        showOutOfSpaceMessage = !layout.findCellForSpan(null, itemInfo.spanX, itemInfo.spanY);
                    }
                }
                if (showOutOfSpaceMessage) {
                    mLauncher.showOutOfSpaceMessage(false);
                }

                // After a failed drop the drag view is not kept for a post-drop animation.
                d.deferDragViewCleanupPostAnimation = false;
            }
            // A successful drop keeps the preloaded widget; any other result frees its id and
            // removes its host view.
            cleanupWidgetPreloading(success);
            mDraggingWidget = false;
        }
    }

    @Override
    protected final boolean beginDragging(View v) {
        // Dragging goes ahead only when the base class accepts it; otherwise false is returned and
        // nothing is set up.
        if (super.beginDragging(v)) {
            if (v instanceof PagedViewIcon) {
                // Go on to drag the icon
                mLauncher.mWorkspace.onDragStartedWithItem(v);
                mLauncher.mWorkspace.beginDragShared(v, this);
            } else if (v instanceof PagedViewWidget) {
                // Set first so cleanUpShortPress leaves the preload alone; every early return
                // below clears it again.
                mDraggingWidget = true;

                ImageView preview = (ImageView) v.findViewById(R.id.widget_preview);
                PendingAddItemInfo createItemInfo = (PendingAddItemInfo) v.getTag();
                Bitmap dragBitmap;
                float previewScale = 1f;
                Point previewDragOffset = null;

                // A cell whose preview has not been loaded yet cannot be dragged.
                if (preview.getDrawable() == null) {
                    mDraggingWidget = false;
                    return false;
                }

                // System widgets can only be dragged after onShortPress has preloaded them; the
                // preloaded info then replaces the cell's tag as the dragged item.
                if (createItemInfo instanceof PendingAddWidgetInfo) {
                    if (mCreateWidgetInfo == null) {
                        mDraggingWidget = false;
                        return false;
                    }

                    PendingAddWidgetInfo createWidgetInfo = mCreateWidgetInfo;
                    createItemInfo = createWidgetInfo;
                    int spanX = createItemInfo.spanX;
                    int spanY = createItemInfo.spanY;
                    // The drag preview may be up to 1.25 times the tray preview but no wider than
                    // the item's workspace size: a 200 px preview against a 220 px estimate gives
                    // min(250, 220) = 220.
                    int[] size = mLauncher.mWorkspace.estimateItemSize(spanX, spanY, true);

                    FastBitmapDrawable previewDrawable = (FastBitmapDrawable) preview.getDrawable();
                    float scale = 1.25f;
                    int previewWidth = (int) (previewDrawable.getIntrinsicWidth() * scale);
                    int previewHeight = (int) (previewDrawable.getIntrinsicHeight() * scale);
                    int maxWidth = Math.min(previewWidth, size[0]);
                    int maxHeight = Math.min(previewHeight, size[1]);

                    int[] previewSizeBeforeScale = new int[1];
                    Slog.logdebug("apply_widget", "apply_widget_00");
                    dragBitmap = mWidgetPreviewLoader.generateWidgetPreview(
                            createWidgetInfo.info, maxWidth, null, previewSizeBeforeScale);

                    // Compare the size of the drag preview to the preview in the AppsCustomize tray
                    int previewWidthInAppsCustomize = Math.min(previewSizeBeforeScale[0],
                            mWidgetPreviewLoader.maxWidthForWidgetPreview(spanX));
                    // Starts the drag view at the tray preview's size: a 180 px unscaled preview
                    // capped at 160 px for the span, over a 220 px drag bitmap, gives a scale of
                    // about 0.73.
                    previewScale = previewWidthInAppsCustomize / (float) dragBitmap.getWidth();

                    // Offset the drag view by the extra pixels around a narrower preview
                    if (previewWidthInAppsCustomize < previewDrawable.getIntrinsicWidth()) {
                        // For a 200 px tray preview and 160 px content, the drag view is shifted
                        // 20 px to the right.
                        int padding = (previewDrawable.getIntrinsicWidth() - previewWidthInAppsCustomize) / 2;
                        previewDragOffset = new Point(padding, 0);
                    }
                } else if (createItemInfo instanceof PendingAddKKWidgetInfo) {
                    int spanX = createItemInfo.spanX;
                    int spanY = createItemInfo.spanY;
                    int[] size = mLauncher.mWorkspace.estimateItemSize(spanX, spanY, true);
                    FastBitmapDrawable previewDrawable = (FastBitmapDrawable) preview.getDrawable();
                    float scale = 1.25f;
                    int previewWidth = (int) (previewDrawable.getIntrinsicWidth() * scale);
                    int previewHeight = (int) (previewDrawable.getIntrinsicHeight() * scale);
                    int maxWidth = Math.min(previewWidth, size[0]);
                    int maxHeight = Math.min(previewHeight, size[1]);

                    Slog.logdebug("apply_widget", "apply_widget_00");
                    // Custom widgets are not dragged from here
                    mDraggingWidget = false;
                    return false;
                } else {
                    // Shortcuts are dragged as their full-resolution icon drawn into an ARGB
                    // bitmap of the icon's own size, and always occupy one cell.
                    PendingAddShortcutInfo shortcutInfo = (PendingAddShortcutInfo) v.getTag();
                    Drawable drawable = mIconCache.getFullResIcon(shortcutInfo.activityInfo);

                    int w = drawable.getIntrinsicWidth();
                    int h = drawable.getIntrinsicHeight();
                    dragBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                    mCanvas.setBitmap(dragBitmap);
                    mCanvas.save();
                    WidgetPreviewLoader.renderDrawableToBitmap(
                            drawable, dragBitmap, 0, 0, w, h);
                    mCanvas.restore();
                    mCanvas.setBitmap(null);
                    createItemInfo.spanY = 1;
                    createItemInfo.spanX = 1;
                }

                // Don't clip alpha values for the drag outline if we're using the default widget preview
                boolean clipAlpha = !(createItemInfo instanceof PendingAddWidgetInfo &&
                        (((PendingAddWidgetInfo) createItemInfo).previewImage == 0));

                // The outline is a separate copy handed to the workspace. It and dragBitmap are recycled
                // once startDrag has been called, so neither bitmap can be drawn after this
                // method.
                Bitmap dragOutline = Bitmap.createScaledBitmap(dragBitmap, dragBitmap.getWidth(), dragBitmap.getHeight(), false);
                // The lock is released in onDropCompleted.
                mLauncher.lockScreenOrientation(false);
                mLauncher.mWorkspace.onDragStartedWithItem(createItemInfo, dragOutline, clipAlpha);
                // DRAG_ACTION_COPY leaves the item in the tray while a copy goes to the workspace.
                mDragController.startDrag(preview, dragBitmap, this, createItemInfo,
                        DragController.DRAG_ACTION_COPY, previewDragOffset, previewScale);
                dragOutline.recycle();
                dragBitmap.recycle();
            }
            return true;
        }
        return false;
    }

    @Override
    protected final int getAssociatedLowerPageBound(int page) {
        // Returns the start of a window of up to five pages around the page, shifted at the ends:
        // with 8 pages, page 0 gives 0 and page 7 gives max(min(5, 3), 0) = 3.
        final int count = getChildCount();
        int windowSize = Math.min(count, 5);
        final int windowMinIndex = 0;
        final int windowMaxIndex = count - 1;
        return Math.max(Math.min(page - 2, windowMaxIndex - windowSize + 1), windowMinIndex);
    }

    @Override
    protected final int getAssociatedUpperPageBound(int page) {
        // The matching end of that window: with 8 pages, page 0 gives min(max(2, 4), 7) = 4 and
        // page 7 gives 7, so both ends always cover five pages when there are that many.
        final int count = getChildCount();
        int windowSize = Math.min(count, 5);
        final int windowMinIndex = 0;
        final int windowMaxIndex = count - 1;
        return Math.min(Math.max(page + 2, windowMinIndex + windowSize - 1), windowMaxIndex);
    }

    @Override
    public final View getPageAt(int index) {
        // Maps a page index to its child through indexToPage before looking it up.
        return getChildAt(indexToPage(index));
    }

    // Pages are stored in reverse child order
    @Override
    protected final int indexToPage(int index) {
        // With four children, page 0 is child 3 and page 3 is child 0.
        return getChildCount() - index - 1;
    }

    @Override
    protected final void screenScrolled(int screenCenter) {
    }

    @Override
    protected final void setPageIndicator(boolean isAnimate) {
        super.setPageIndicator(isAnimate);
        PageIndicator indicator = getPageIndicator();
        if (indicator != null) {
            // The indicator always uses the normal style here.
            indicator.setmIndicatorType(PageIndicator.TYPE_NORMAL);
        }
    }

    @Override
    public final void syncPageItems(int page, boolean immediate) {
        // Any content type other than tool, widget or app is filled as wallpaper.
        if (mContentType == ContentType.TOOL) {
            syncAppsPageItems(page, mTools);
        } else if (mContentType == ContentType.WIDGET) {
            syncWidgetPageItems(page, immediate, mWidgets);
        } else if (mContentType == ContentType.APP) {
            syncAppsPageItems(page, mApps);
        } else {
            syncWallpaperPageItems(page);
        }

        // The indicator is hidden when it has fewer than two children and shown otherwise.
        if (getPageIndicator() != null) {
            if (getPageIndicator().getChildCount() < 2) {
                getPageIndicator().setVisibility(View.GONE);
            } else {
                getPageIndicator().setVisibility(View.VISIBLE);
            }
        }
    }

    private void syncAppsPageItems(int page, ArrayList list) {
        boolean rtl = isLayoutRtl();

        // Items for a page are the slice from page × cells per page; on a 4 × 3 grid page 1 holds
        // items 12 to 23, fewer on the last page.
        int maxItemCount = mCellCountX * mCellCountY;
        int startIndex = page * maxItemCount;
        int endIndex = Math.min(startIndex + maxItemCount, list.size());

        if (page > 0) {
            startIndex = page * maxItemCount;
            endIndex = Math.min(startIndex + maxItemCount, list.size());
        }

        AppsCustomizeCellLayout layout = (AppsCustomizeCellLayout) getPageAt(page);
        layout.removeAllViewsOnPage();

        Resources resources = mLauncher.getResources();
        for (int i = startIndex; i < endIndex; ++i) {
            AppInfo appInfo = null;
            try {
                appInfo = (AppInfo) list.get(i);
            } catch (Exception e) {
            }

            if (appInfo != null) {
                PagedViewIcon icon = (PagedViewIcon) mLayoutInflater.inflate(
                        R.layout.apps_customize_application, layout, false);
                icon.applyFromApplicationInfo(appInfo, this);
                icon.setOnClickListener(this);
                icon.setOnKeyListener(this);
                // Only icons from the app list get long-click handling, so tool entries can be
                // tapped but not dragged.
                if (list == mApps) {
                    icon.setOnLongClickListener(this);
                }
                icon.setTextColor(resources.getColor(android.R.color.white));

                // Grid position within the page: item 17 on page 1 is slot 5, giving column 1 and
                // row 1, mirrored to column 4 - 1 - 1 = 2 in right-to-left layouts.
                int pagePosX = (i - startIndex) % mCellCountX;
                int pagePosY = (i - startIndex) / mCellCountX;
                int index = rtl ? mCellCountX - pagePosX - 1 : pagePosX;

                // The item's list index is passed as the view id when the icon is added to the
                // cell layout.
                layout.addViewToCellLayout(icon, -1, i,
                        new CellLayout.LayoutParams(index, pagePosY, 1, 1),
                        false);
            }
        }

        // Refreshes hardware layers now that the page has content.
        enableHwLayersOnVisiblePages();
    }

    private void syncWallpaperPageItems(int page) {
        int max = mWallpaperCountX * mWallpaperCountY;
        ArrayList list = new ArrayList();

        // Cell size splits the content area after page padding and gaps: 1000 px wide with no
        // padding gives (1000 - 2 × 5) / 3 = 330 px per cell, and with one row the height is the
        // full content height.
        int cellWidth = (mContentWidth - mPageLayoutPaddingLeft - mPageLayoutPaddingRight - (mWallpaperCountX - 1) * mWallpaperWidthGap) / mWallpaperCountX;
        int cellHeight = (mContentHeight - mPageLayoutPaddingTop - mPageLayoutPaddingBottom - (mWallpaperCountY - 1) * mWallpaperWidthGap) / mWallpaperCountY;

        int startIndex = page * max;
        int endIndex = Math.min(startIndex + max, mWallpapers.size());
        for (int i = startIndex; i < endIndex; ++i) {
            list.add(mWallpapers.get(i));
        }

        PagedViewGridLayout layout = (PagedViewGridLayout) getPageAt(page);
        layout.setColumnCount(layout.getCellCountX());
        Resources resources = mLauncher.getResources();
        for (int i = 0; i < list.size(); ++i) {
            Object item = list.get(i);
            PagedViewWidget widget = (PagedViewWidget) mLayoutInflater.inflate(
                    R.layout.editmode_wallpaper, layout, false);
            if (item instanceof WallpaperOption) {
                WallpaperOption imageItem = (WallpaperOption) item;
                widget.applyPreview(new FastBitmapDrawable(
                        (BitmapFactory.decodeResource(getResources(), imageItem.iconRes))));
                TextView text = (TextView) widget.findViewById(R.id.widget_name);
                if (text != null) {
                    text.setText(imageItem.titleRes);
                }

                widget.setWidgetNameColor(resources.getColor(android.R.color.white));
                widget.setTag(imageItem);
            }

            widget.setOnClickListener(this);
            widget.setOnKeyListener(this);

            // Cells after the first column get a left gap and rows after the first a top gap, so
            // the outer edges have none.
            int x = i % mWallpaperCountX;
            int y = i / mWallpaperCountX;

            GridLayout.LayoutParams lp = new GridLayout.LayoutParams(GridLayout.spec(y, GridLayout.TOP),
                    GridLayout.spec(x, GridLayout.TOP));
            lp.width = cellWidth;
            lp.height = cellHeight;
            lp.setGravity(Gravity.TOP | Gravity.START);
            if (x > 0) {
                lp.leftMargin = mWallpaperWidthGap;
            }

            if (y > 0) {
                lp.topMargin = mWallpaperWidthGap;
            }

            layout.addView(widget, lp);
        }
    }

    /**
     * Fills one widget page with cells and labels, then loads their previews once the page has
     * been laid out, so the preview size fits the cell.
     */
    private void syncWidgetPageItems(int page, boolean immediate, final ArrayList list) {
        int max = mWidgetCountX * mWidgetCountY;
        ArrayList allocList = new ArrayList();

        int cellWidth = (mContentWidth - mPageLayoutPaddingLeft - mPageLayoutPaddingRight - (mWidgetCountX - 1) * mWidgetWidthGap) / mWidgetCountX;
        int padding = getResources().getDimensionPixelSize(R.dimen.edit_mode_widget_padding);
        // The height subtracts 1.5 times the page padding, the top plus half-bottom padding set in
        // syncPages: 800 px with 40 px padding and a 16 px gap gives (800 - 60 - 16) / 2 = 362 px
        // per row.
        int cellHeight = ((int) (mContentHeight - padding * 1.5F) - mPageLayoutPaddingTop - mPageLayoutPaddingBottom - (mWidgetCountY - 1) * mWidgetHeightGap) / mWidgetCountY;
        int startIndex = page * max;
        int endIndex = Math.min(startIndex + max, list.size());
        for (int i = startIndex; i < endIndex; ++i) {
            allocList.add(list.get(i));
        }

        View pageLayout = getPageAt(page);

        if (pageLayout instanceof PagedViewGridLayout) {
            final PagedViewGridLayout layout = (PagedViewGridLayout) pageLayout;
            layout.setColumnCount(layout.getCellCountX());

            for (int i = 0; i < allocList.size(); ++i) {
                Object rawItem = allocList.get(i);
                PagedViewWidget widget = (PagedViewWidget) mLayoutInflater.inflate(
                        R.layout.editmode_customize_widget, layout, false);
                ImageView widgetPreview = (ImageView) widget.findViewById(R.id.widget_preview);
                widgetPreview.setBackgroundResource(R.drawable.screenpanel_for_widget_custom);

                boolean forLauncherWidget = false;
                // Three kinds of entries: system widget providers, shortcut activities and the
                // launcher's own custom widgets; each gets a matching pending-add tag.
                if (rawItem instanceof AppWidgetProviderInfo) {
                    AppWidgetProviderInfo info = (AppWidgetProviderInfo) rawItem;
                    PendingAddItemInfo createItemInfo = new PendingAddWidgetInfo(mLauncher,
                            (LauncherAppWidgetProviderInfo) rawItem);

                    int[] spanXY = Launcher.getSpanForWidget(mLauncher, info);
                    createItemInfo.spanX = spanXY[0];
                    createItemInfo.spanY = spanXY[1];
                    int[] minSpanXY = Launcher.getMinSpanForWidget(mLauncher, info);
                    createItemInfo.minSpanX = minSpanXY[0];
                    createItemInfo.minSpanY = minSpanXY[1];

                    widget.applyFromAppWidgetProviderInfo(info, spanXY, mWidgetPreviewLoader);
                    widget.setTag(createItemInfo);
                    // A short press on a system widget calls onShortPress, which starts preloading
                    // it.
                    widget.mShortPressListener = this;
                } else if (rawItem instanceof ResolveInfo) {
                    ResolveInfo info = (ResolveInfo) rawItem;
                    PendingAddItemInfo createItemInfo = new PendingAddShortcutInfo(info.activityInfo);
                    createItemInfo.itemType = ItemInfo.ITEM_TYPE_SHORTCUT;
                    createItemInfo.componentName = new ComponentName(info.activityInfo.packageName,
                            info.activityInfo.name);

                    widget.applyFromResolveInfo(mPackageManager, info, mWidgetPreviewLoader);
                    widget.setTag(createItemInfo);
                } else if (rawItem instanceof LauncherAppWidgetInfo) {
                    LauncherAppWidgetInfo info = (LauncherAppWidgetInfo) rawItem;
                    PendingAddItemInfo createItemInfo = new PendingAddKKWidgetInfo(info);
                    createItemInfo.itemType = ItemInfo.ITEM_TYPE_KK_WIDGET;
                    createItemInfo.spanX = info.spanX;
                    createItemInfo.spanY = info.spanY;
                    createItemInfo.minSpanX = info.minSpanX;
                    createItemInfo.minSpanY = info.minSpanY;
                    widget.applyFromLauncherAppWidgetInfo(info, mWidgetPreviewLoader);
                    widget.setTag(createItemInfo);
                    // The system widget, system action and custom action entries are only tapped
                    if (info.appWidgetId == -1000
                            || info.appWidgetId == -1001
                            || info.appWidgetId == -1002) {
                        forLauncherWidget = true;
                    } else {
                        forLauncherWidget = false;
                        widget.mShortPressListener = this;
                    }
                }

                widget.setOnClickListener(this);
                // Tap-only entries get no long-click or touch handling, so they can never start a
                // drag.
                if (!forLauncherWidget) {
                    widget.setOnLongClickListener(this);
                    widget.setOnTouchListener(this);
                }

                widget.setOnKeyListener(this);

                // The first column gets a left margin of 1.1 times the gap, 17 px for a 16 px gap
                // after truncation, and other columns a right margin of one gap.
                int x = i % mWidgetCountX;
                int y = i / mWidgetCountX;

                GridLayout.LayoutParams lp = new GridLayout.LayoutParams(GridLayout.spec(y, GridLayout.TOP),
                        GridLayout.spec(x, GridLayout.TOP));
                lp.width = cellWidth;
                lp.height = cellHeight;
                lp.setGravity(Gravity.CENTER);
                if (x > 0) {
                    lp.rightMargin = mWidgetWidthGap;
                } else {
                    lp.leftMargin = (int) (mWidgetWidthGap * 1.1f);
                }

                if (y > 0) {
                    lp.topMargin = mWidgetHeightGap;
                }

                layout.addView(widget, lp);
            }

            // The listener runs on the page's next layout and then clears itself, so previews load
            // once per sync. Immediate syncs load synchronously on this thread, syncs during a
            // transition queue the runnable itself, and others start a background task.
            layout.setOnLayoutListener(new Runnable() {
                public void run() {
                    if (immediate) {
                        AsyncTaskPageData data = new AsyncTaskPageData(page, allocList,
                                cellWidth, cellHeight, null, null, mWidgetPreviewLoader);
                        loadWidgetPreviewsInBackground(null, data);
                        onSyncWidgetPageItems(data);
                    } else if (mInTransition) {
                        mDeferredPrepareLoadWidgetPreviewsTasks.add(this);
                    } else {
                        prepareLoadWidgetPreviewsTask(page, allocList, cellWidth, cellHeight);
                    }
                    layout.setOnLayoutListener(null);
                }
            });
        }
    }

    /**
     * Exposes the content width computed in onMeasure.
     */
    public final int getPageContentWidth() {
        return mContentWidth;
    }

    final int getThreadPriorityForPage(int page) {
        // Pages with load priority 0 get THREAD_PRIORITY_LESS_FAVORABLE; any positive priority
        // gives THREAD_PRIORITY_LOWEST.
        int threadPriority = Process.THREAD_PRIORITY_LESS_FAVORABLE;

        int pagePriorityLevel = getWidgetPageLoadPriority(page);
        if (pagePriorityLevel > 0) {
            if (pagePriorityLevel <= 1) {
                threadPriority = Process.THREAD_PRIORITY_LOWEST;
            } else {
                threadPriority = Process.THREAD_PRIORITY_LOWEST;
            }
        }

        return threadPriority;
    }

    /**
     * Measures the page's distance from the target page, less the distance of the closest running
     * task. With the target on page 2 and tasks on 2 and 4, page 4 gets |2 - min(2, 0)| = 2; with
     * no running tasks the minimum stays at MAX_VALUE and every page gets 0.
     */
    final int getWidgetPageLoadPriority(int page) {
        int currentPage = mCurrentPage;
        if (mNextPage >= 0) {
            currentPage = mNextPage;
        }

        int minRunningPage = Integer.MAX_VALUE;
        Iterator iterator = mRunningTasks.iterator();
        while (iterator.hasNext()) {
            AppsCustomizeAsyncTask task = (AppsCustomizeAsyncTask) iterator.next();
            minRunningPage = Math.min(minRunningPage, Math.abs(task.page - currentPage));
        }

        int pageDiff = Math.abs(page - currentPage);
        return Math.abs(pageDiff - Math.min(pageDiff, minRunningPage));
    }

    @Override
    public final void iconPressed(PagedViewIcon icon) {
        // Only one icon shows the pressed state: the previous one is reset before the new one is
        // stored.
        if (mPressedIcon != null) {
            mPressedIcon.resetDrawableState();
        }

        mPressedIcon = icon;
    }

    @Override
    public final void onShortPress(View v) {
        // Preload the widget while the user still holds the press
        if (mCreateWidgetInfo != null) {
            // An earlier preload is undone first so at most one widget is preloaded at a time.
            cleanupWidgetPreloading(false);
        }
        PendingAddItemInfo createItemInfo = (PendingAddItemInfo) v.getTag();
        if (createItemInfo instanceof PendingAddWidgetInfo) {
            mCreateWidgetInfo = (PendingAddWidgetInfo) createItemInfo;
            final PendingAddWidgetInfo createInfo = mCreateWidgetInfo;
            final AppWidgetProviderInfo info = createInfo.info;
            final Bundle options;
            // From API 17 the bind options carry the widget's size range in dp minus its default
            // padding: a 250 dp minimum width with 16 px of side padding at density 2 gives 250 -
            // 8 = 242.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                AppWidgetResizeFrame.getWidgetSizeRanges(mLauncher, createInfo.spanX, createInfo.spanY,
                        mTmpRect);
                Rect padding = AppWidgetHostView.getDefaultPaddingForWidget(mLauncher,
                        createInfo.componentName, null);
                float density = getResources().getDisplayMetrics().density;
                int xPaddingDips = (int) ((padding.left + padding.right) / density);
                int yPaddingDips = (int) ((padding.top + padding.bottom) / density);
                options = new Bundle();
                options.putInt("appWidgetMinWidth", mTmpRect.left - xPaddingDips);
                options.putInt("appWidgetMinHeight", mTmpRect.top - yPaddingDips);
                options.putInt("appWidgetMaxWidth", mTmpRect.right - xPaddingDips);
                options.putInt("appWidgetMaxHeight", mTmpRect.bottom - yPaddingDips);
            } else {
                options = null;
            }

            // Widgets with a configuration activity are not bound here; the options are kept on
            // the info for later use.
            if (info.configure != null) {
                createInfo.bindOptions = options;
            } else {
                // Both runnables are posted to the same queue, so binding runs before inflation,
                // and inflation does nothing unless the bind succeeded.
                mWidgetCleanupState = WIDGET_PRELOADING;
                mBindWidgetRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // An id is allocated first; bindAppWidgetIdIfAllowed returns false when
                        // the launcher may not bind widgets, and the state then stays at
                        // PRELOADING.
                        mWidgetLoadingId = mLauncher.getAppWidgetHost().allocateAppWidgetId();
                        AppWidgetManager manager = AppWidgetManager.getInstance(mLauncher);
                        boolean bound = options != null
                                ? manager.bindAppWidgetIdIfAllowed(mWidgetLoadingId, createInfo.componentName, options)
                                : manager.bindAppWidgetIdIfAllowed(mWidgetLoadingId, createInfo.componentName);
                        if (bound) {
                            mWidgetCleanupState = WIDGET_BOUND;
                        }
                    }
                };
                post(mBindWidgetRunnable);

                mInflateWidgetRunnable = new Runnable() {
                    @Override
                    public void run() {
                        if (mWidgetCleanupState != WIDGET_BOUND) {
                            return;
                        }
                        AppWidgetHostView hostView = mLauncher.getAppWidgetHost().createView(
                                getContext(), mWidgetLoadingId, info);
                        createInfo.boundWidget = hostView;
                        mWidgetCleanupState = WIDGET_INFLATED;
                        // The host view is added invisibly to the drag layer;
                        // cleanupWidgetPreloading removes it if the drag does not add the widget.
                        hostView.setVisibility(View.INVISIBLE);
                        mLauncher.getDragLayer().addView(hostView);
                    }
                };
                post(mInflateWidgetRunnable);
            }
        }
    }

    /**
     * Scratch rectangle filled by getWidgetSizeRanges in onShortPress.
     */
    private Rect mTmpRect = new Rect();

    private void loadWidgetPreviewsInBackground(AppsCustomizeAsyncTask task, AsyncTaskPageData data) {
        // task is null when the previews are loaded synchronously
        if (task != null) {
            // The priority is applied again before each item so changes made by snapToPage take
            // effect during a load; a cancelled task stops before its next item.
            Process.setThreadPriority(task.threadPriority);
        }

        ArrayList items = data.items;
        ArrayList images = data.generatedImages;
        int count = items.size();
        for (int i = 0; i < count; ++i) {
            if (task != null) {
                if (task.isCancelled()) {
                    return;
                }
                Process.setThreadPriority(task.threadPriority);
            }

            // Previews are cached by appWidgetId and generated at the width for a 4-cell span, so
            // every page shows a given widget at the same size; images are added in item order.
            LauncherAppWidgetInfo info = (LauncherAppWidgetInfo) items.get(i);
            Bitmap preview = (Bitmap) mBitmapCache.get(info.appWidgetId);
            if (preview == null) {
                WidgetPreviewLoader previewLoader = mWidgetPreviewLoader;
                PackageManager packageManager = mLauncher.getPackageManager();
                String packageName = mLauncher.getPackageName();
                int previewImage = LauncherKKWidgetHost.getPreviewImage(info);
                int maxWidth = previewLoader.maxWidthForWidgetPreview(4);
                previewLoader.maxHeightForWidgetPreview();
                preview = WidgetPreviewLoader.generateKKWidgetPreview(packageManager, packageName,
                        previewImage, maxWidth, null, new int[]{4, 4});
                mBitmapCache.put(info.appWidgetId, preview);
            }
            images.add(preview);
        }
    }

    private void onSyncWidgetPageItems(AsyncTaskPageData data) {
        // During a transition the whole result is queued and returned before the try block, so its
        // cleanup is skipped until it is applied later.
        if (mInTransition) {
            mDeferredSyncWidgetPageItems.add(data);
            return;
        }
        try {
            View page = getPageAt(data.page);
            if (!(page instanceof PagedViewGridLayout)) {
                return;
            }
            PagedViewGridLayout layout = (PagedViewGridLayout) page;

            int count = data.items.size();
            Resources resources = mLauncher.getResources();
            for (int i = 0; i < count; ++i) {
                // Item i's preview goes to child i, relying on syncWidgetPageItems having added
                // the cells in item order.
                PagedViewWidget widget = (PagedViewWidget) layout.getChildAt(i);
                if (widget != null) {
                    Bitmap preview = (Bitmap) data.generatedImages.get(i);
                    widget.applyPreview(new FastBitmapDrawable(preview));
                    widget.setWidgetNameColor(resources.getColor(android.R.color.white));
                }
            }

            // Layers come off now that the page's content changed, then the remaining tasks are
            // reprioritized against the current page.
            updateChildrenLayersEnabled(false);

            for (Object runningTask : mRunningTasks) {
                AppsCustomizeAsyncTask task = (AppsCustomizeAsyncTask) runningTask;
                task.threadPriority = getThreadPriorityForPage(task.page);
            }
        } finally {
            // Page data is cleaned up even when the page is missing or no longer a widget grid.
            data.cleanup(false);
        }
    }

    private void prepareLoadWidgetPreviewsTask(int page, ArrayList widgets,
            int cellWidth, int cellHeight) {
        // Drop tasks for pages that are no longer near the current page
        Iterator iterator = mRunningTasks.iterator();
        while (iterator.hasNext()) {
            AppsCustomizeAsyncTask task = (AppsCustomizeAsyncTask) iterator.next();
            int taskPage = task.page;
            if (taskPage < getAssociatedLowerPageBound(mCurrentPage)
                    || taskPage > getAssociatedUpperPageBound(mCurrentPage)) {
                task.cancel(false);
                iterator.remove();
            } else {
                task.threadPriority = getThreadPriorityForPage(taskPage);
            }
        }

        // Pages further from the current one start loading later
        final int sleepMs = Math.max(0, getWidgetPageLoadPriority(page) * 200);
        AsyncTaskPageData pageData = new AsyncTaskPageData(page, widgets, cellWidth, cellHeight,
                new AsyncTaskCallback() {
                    @Override
                    public void run(AppsCustomizeAsyncTask task, AsyncTaskPageData data) {
                        try {
                            Thread.sleep(sleepMs);
                        } catch (Exception e) {
                        }
                        loadWidgetPreviewsInBackground(task, data);
                    }
                },
                new AsyncTaskCallback() {
                    @Override
                    public void run(AppsCustomizeAsyncTask task, AsyncTaskPageData data) {
                        mRunningTasks.remove(task);
                        if (task.isCancelled()) {
                            return;
                        }
                        onSyncWidgetPageItems(data);
                    }
                }, mWidgetPreviewLoader);

        AppsCustomizeAsyncTask loadWidgetPreviewsTask = new AppsCustomizeAsyncTask(page,
                AsyncTaskPageData.Type.LoadWidgetPreviewData);
        // The task is started and then recorded in mRunningTasks so later pruning and
        // reprioritizing can reach it.
        loadWidgetPreviewsTask.threadPriority = getThreadPriorityForPage(page);
        loadWidgetPreviewsTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, pageData);
        mRunningTasks.add(loadWidgetPreviewsTask);
    }

    private BroadcastReceiver selectWidget = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent data) {
            // A widget setup screen reports back; add the pending custom widget
            int appWidgetId = data.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
            // The reply's widget id is only checked against -1; the pending custom widget is added
            // with its own info, and the pending info is cleared in every case so a later
            // broadcast cannot add it twice.
            if (appWidgetId != -1 && mPendingAddKKWidgetInfo != null) {
                createCustomWidget(mPendingAddKKWidgetInfo.info, mPendingAddKKWidgetInfo, null);
            }
            mPendingAddKKWidgetInfo = null;
        }
    };

    /** The toolbox folder's shortcuts, the launcher's own actions. */
    static ArrayList<ShortcutInfo> makeToolboxShortcuts(Launcher mLauncher) {
        // The folder shows the entries in this order. Each intent is built by AppUtil.getIntentURI from this
        // package and a name.
        Resources resource = mLauncher.getResources();
        // Eleven entries are built the same way: a launcher icon from a drawable, a string title
        // and an intent; a new list is returned on every call.
        ArrayList<ShortcutInfo> list = new ArrayList<ShortcutInfo>();
        ShortcutInfo sInfo;

        sInfo = new ShortcutInfo();
        sInfo.setIcon(Utilities.createIconBitmap(resource.getDrawable(R.drawable.ic_hide_app), mLauncher));
        sInfo.title = resource.getString(R.string.menu_hide_app);
        sInfo.intent = AppUtil.getIntentURI(mLauncher.getPackageName(), "hide_app");
        list.add(sInfo);

        sInfo = new ShortcutInfo();
        sInfo.setIcon(Utilities.createIconBitmap(resource.getDrawable(R.drawable.ic_tool_box_app_manage), mLauncher));
        sInfo.title = resource.getString(R.string.menu_appsmanager);
        sInfo.intent = AppUtil.getIntentURI(mLauncher.getPackageName(), "apps_manager");
        list.add(sInfo);

        sInfo = new ShortcutInfo();
        sInfo.setIcon(Utilities.createIconBitmap(resource.getDrawable(R.drawable.ic_tool_box_data_usage), mLauncher));
        sInfo.title = resource.getString(R.string.switch_apnswitch);
        sInfo.intent = AppUtil.getIntentURI(mLauncher.getPackageName(), "usage_data");
        list.add(sInfo);

        sInfo = new ShortcutInfo();
        sInfo.setIcon(Utilities.createIconBitmap(resource.getDrawable(R.drawable.tnine_search), mLauncher));
        sInfo.title = resource.getString(R.string.t9_search);
        sInfo.intent = AppUtil.getIntentURI(mLauncher.getPackageName(), "t9_search");
        list.add(sInfo);

        sInfo = new ShortcutInfo();
        sInfo.setIcon(Utilities.createIconBitmap(resource.getDrawable(R.drawable.ic_edit_mode), mLauncher));
        sInfo.title = resource.getString(R.string.shortcut_edit_mode);
        sInfo.intent = AppUtil.getIntentURI(mLauncher.getPackageName(), "launcher_edit_mode");
        list.add(sInfo);

        sInfo = new ShortcutInfo();
        sInfo.setIcon(Utilities.createIconBitmap(resource.getDrawable(R.drawable.ic_gestures), mLauncher));
        sInfo.title = resource.getString(R.string.setting_guesture_and_buttons);
        sInfo.intent = AppUtil.getIntentURI(mLauncher.getPackageName(), "gestures");
        list.add(sInfo);

        sInfo = new ShortcutInfo();
        sInfo.setIcon(Utilities.createIconBitmap(resource.getDrawable(R.drawable.ic_switch), mLauncher));
        sInfo.title = resource.getString(R.string.launcher_switch);
        sInfo.intent = AppUtil.getIntentURI(mLauncher.getPackageName(), "setting_switch");
        list.add(sInfo);

        sInfo = new ShortcutInfo();
        sInfo.setIcon(Utilities.createIconBitmap(resource.getDrawable(R.drawable.desktop_unlock), mLauncher));
        sInfo.title = resource.getString(R.string.setting_desktop_lock);
        sInfo.intent = AppUtil.getIntentURI(mLauncher.getPackageName(), "desktop_lock_switch");
        list.add(sInfo);

        sInfo = new ShortcutInfo();
        sInfo.setIcon(Utilities.createIconBitmap(resource.getDrawable(R.drawable.ic_eye_protection), mLauncher));
        sInfo.title = resource.getString(R.string.eye_protection_mode);
        sInfo.intent = AppUtil.getIntentURI(mLauncher.getPackageName(), "desktop_eye_protection");
        list.add(sInfo);

        sInfo = new ShortcutInfo();
        sInfo.setIcon(Utilities.createIconBitmap(resource.getDrawable(R.drawable.ic_tool_box_quick_setting), mLauncher));
        sInfo.title = resource.getString(R.string.setting_quick_setting);
        sInfo.intent = AppUtil.getIntentURI(mLauncher.getPackageName(), "quick_setting");
        list.add(sInfo);

        sInfo = new ShortcutInfo();
        sInfo.setIcon(Utilities.createIconBitmap(resource.getDrawable(R.drawable.ic_auto_folder), mLauncher));
        sInfo.title = resource.getString(R.string.classify_app);
        sInfo.intent = AppUtil.getIntentURI(mLauncher.getPackageName(), "classify_folder");
        list.add(sInfo);

        return list;
    }

    /**
     * Static so any context can show the private-folder notice, not only this view.
     */
    public static void showPFolderUnRemoveNotifyDialog(Context context) {
        MaterialDialog dialog = new MaterialDialog(context);
        dialog.setTitle(R.string.notice)
              .setMessage(R.string.private_folder_unremove_dialog_msg)
              .setPositiveButton(R.string.got_it, null);
        dialog.show();
    }
}
