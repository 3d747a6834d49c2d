/*
 * Runs the launcher's home screen activity, which holds the desktop pages, the dock, the app
 * drawer, folders, the edit-mode picker and the overview. onCreate connects the shared app state,
 * the drag controller, the badge data and two broadcast receivers, inflates and sets up the views,
 * and then starts the model loader; the loader's callbacks (startBinding, bindScreens, bindItems,
 * finishBindingItems, bindAllApplications) fill the views. Taps go to startActivitySafely or
 * openFolder, and long presses open an item's menu or the overview. Launcher URIs, picker results
 * and broadcasts add folders, widgets and shortcuts by writing each item through LauncherModel and
 * then placing its view with Workspace.addInScreen. onBackPressed and mainActionEvent read the
 * state in mState, mOpenFolder, mT9Search and the edit panel's visibility to decide which layer to
 * close.
 */
package com.dorvivia.launcher;

import android.app.Activity;
import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetProviderInfo;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.content.Context;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.dorvivia.launcher.notificationbadge.ShowBadgeListenerService;
import com.dorvivia.launcher.notificationbadge.badge.BadgeDataProvider;
import com.dorvivia.launcher.notificationbadge.badge.PackageKey;
import com.dorvivia.launcher.setting.data.SettingData;
import com.welrovan.atop.launcher.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The home screen: the desktop pages and the dock, bound from the launcher model. Tapping an icon starts its app.
 */
public class Launcher extends Activity implements View.OnClickListener, View.OnLongClickListener,
        LauncherModel.Callbacks {
    /**
     * Log tag for failed launches in startActivitySafely.
     */
    private static final String TAG = "Launcher";
    /**
     * Boolean extra read by mainActionEvent; when it is true, the drawer opens and the intent's
     * action is not looked at.
     */
    static final String EXTRA_IS_START_ALL_APPS = "EXTRA_IS_START_ALL_APPS";
    /**
     * Action that mainActionEvent compares with the intent's action; a match shows the
     * camera-unavailable toast.
     */
    static final String ACTION_CHECK_CAMERA = "com.dorvivia.launcher.CHECK_ACMERA_ACTION";
    /** Set when the drawer's app groups changed; cleared again after the next bind. */
    public static boolean isAllResetIndicator;

    /**
     * The workspace is also the view that deferred work is posted to, so every post in this class
     * needs setupViews to have run first.
     */
    public Workspace mWorkspace;
    Hotseat mHotseat;
    public DragLayer mDragLayer;
    DragController mDragController;
    public LauncherModel mModel;
    public IconCache mIconCache;
    public ViewGroup mOverviewPanel;
    public View mAppsCustomizeTabHost;
    /**
     * Only showAllApps and showWorkspace change this; onLongClick, mainActionEvent and
     * isAllAppsVisible read it.
     */
    public LauncherState mState = LauncherState.WORKSPACE;
    /**
     * bindAllApplications replaces the whole list; the edit-mode picker, the search page's recent
     * apps and drawer icon edits all read the same list object.
     */
    public ArrayList<AppInfo> mDrawerShowApps = new ArrayList<>();
    /**
     * Set to true when a long press on empty desktop space opens the overview; nothing in this
     * class sets it back to false.
     */
    public boolean isLongClickEditMode;
    /**
     * Id of the main widget host; the gesture widget host uses this id plus one, so each host
     * keeps its own set of widget ids.
     */
    private static final int APPWIDGET_HOST_ID = 1024;
    private AppWidgetHost mAppWidgetHost;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The shared state needs the application context before getInstance is called on the next
        // line.
        LauncherAppState.setApplicationContext(getApplicationContext());
        LauncherAppState app = LauncherAppState.getInstance();
        // The shared state is handed this activity and returns the model, which the bind callbacks
        // below are filled from.
        mModel = app.setLauncher(this);
        mIconCache = app.getIconCache();
        mDragController = new DragController(this);
        // The provider must exist before registerBadgeListener runs, because that call passes it
        // to the notification listener service.
        mBadgeDataProvider = new BadgeDataProvider(this);
        registerBadgeListener();
        // Each broadcast of this action updates the per-package counts in mNotificationFlags;
        // onDestroy unregisters the receiver.
        registerReceiver(mNotificationReceiver, new IntentFilter(ShowBadgeListenerService.ACTION_CHANGE_NOTIFICATION));
        // The filter lists every action LauncherBroadcastReceiver handles; onDestroy unregisters
        // it as well.
        registerReceiver(mBroadcastReceiver, getBroadcastFilter());
        mAppWidgetHost = new AppWidgetHost(this, APPWIDGET_HOST_ID);
        // The layout has to be set before setupViews, whose findViewById calls would otherwise
        // return null.
        setContentView(R.layout.launcher);
        setupViews();
        // Runs after the layout is set because the filter is added with addContentView on top of
        // it.
        applyEyeProtection();
        // The loader's bind callbacks use mWorkspace and mHotseat, so it starts only after
        // setupViews has found them.
        mModel.startLoader();
        // The launch intent is handled later, through a runnable queued on the workspace's message
        // queue, not inside onCreate.
        mWorkspace.post(new LauncherMainActionRunnable(this, getIntent()));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The widget host takes widget updates only between onStart and onStop; the two calls are
        // paired.
        mAppWidgetHost.startListening();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mAppWidgetHost.stopListening();
    }

    /**
     * Finds the main views and gives the drag layer and the workspace the same DragController, so
     * both take part in the same drags.
     */
    private void setupViews() {
        mDragLayer = (DragLayer) findViewById(R.id.drag_layer);
        mWorkspace = (Workspace) mDragLayer.findViewById(R.id.workspace);
        mHotseat = (Hotseat) findViewById(R.id.hotseat);
        mOverviewPanel = (ViewGroup) findViewById(R.id.overview_panel);
        mAppsCustomizeTabHost = findViewById(R.id.apps_customize_pane);
        // The drag layer and the workspace are set up before the edit-mode, settings and overview
        // views, which use them.
        mDragLayer.setup(this, mDragController);
        mWorkspace.setup(this, mDragController);
        mWorkspace.attachPageIndicator((PageIndicator) findViewById(R.id.page_indicator));
        setupSettingViews();
        setupEditModeViews();
        setupOverviewViews();
        // On the first run the terms view is laid over the desktop; its result comes back through
        // REQUEST_QUICK_SETTING.
        if (SettingData.getIsFirstRunWelcome(this)) {
            showTermsView();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this intent rather than the one the
        // activity was created with.
        setIntent(intent);
        // Handled through a posted runnable, the same way as the launch intent in onCreate.
        mWorkspace.post(new LauncherMainActionRunnable(this, intent));
    }

    /** Handles the intent the launcher was started or brought back with. */
    public void mainActionEvent(Intent intent) {
        // A null intent is ignored.
        if (intent == null) {
            return;
        }
        // The three cases are exclusive in this order, so an intent that carries the all-apps
        // extra is never handled as a home press.
        if (intent.getBooleanExtra(EXTRA_IS_START_ALL_APPS, false)) {
            showAllApps(false, false);
        } else if (ACTION_CHECK_CAMERA.equals(intent.getAction())) {
            Toast.makeText(this, R.string.camera_unavailable, Toast.LENGTH_LONG).show();
        } else if (Intent.ACTION_MAIN.equals(intent.getAction()) && intent.hasCategory(Intent.CATEGORY_HOME)) {
            closeFolder();
            if (mState == LauncherState.APPS_CUSTOMIZE) {
                showWorkspace();
            } else if (mWorkspace.isInOverviewMode()) {
                exitAddWidgetMode();
            } else if (!mWorkspace.isPageMoving()) {
                mWorkspace.snapToPage(0);
            }
        }
    }

    public static void resetFlag() {
        // Clears the static flag that the drawer's group changes set.
        isAllResetIndicator = false;
    }

    /** Plays the app-open transition when an activity of this app has just started another one. */
    public static void setAppOpenAnimationIn(Context context) {
        // Only an Activity can override its pending transition; any other context is ignored.
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    /** Opens the app drawer over the desktop. */
    public void showAllApps(boolean animated, boolean resetListToTop) {
        // The pane is made visible before the transition callbacks run.
        mAppsCustomizeTabHost.setVisibility(View.VISIBLE);
        mState = LauncherState.APPS_CUSTOMIZE;
        transitionDrawer(false);
    }

    /**
     * Runs the transition towards the desktop while the pane is still visible, and only then hides
     * it.
     */
    void showWorkspace() {
        transitionDrawer(true);
        mAppsCustomizeTabHost.setVisibility(View.GONE);
        mState = LauncherState.WORKSPACE;
    }

    public boolean isAllAppsVisible() {
        return mState == LauncherState.APPS_CUSTOMIZE;
    }

    @Override
    public void onBackPressed() {
        if (mOpenFolder != null) {
            closeFolder();
        } else if (mT9Search != null || isEditModeVisible()) {
            hideT9Search();
            mEditModePanel.setVisibility(View.GONE);
        } else if (isAllAppsVisible()) {
            showWorkspace();
        } else if (mWorkspace.isInOverviewMode()) {
            mWorkspace.exitOverviewMode();
        }
    }

    public DragLayer getDragLayer() {
        return mDragLayer;
    }

    public Hotseat getHotseat() {
        return mHotseat;
    }

    public LauncherModel getModel() {
        return mModel;
    }

    public AppWidgetHost getAppWidgetHost() {
        return mAppWidgetHost;
    }

    /** The dock's layout or the desktop page of the screen id. */
    public CellLayout getCellLayout(long container, long screenId) {
        return container == ItemInfo.CONTAINER_HOTSEAT ? mHotseat.getCurLayout()
                : mWorkspace.getScreenWithId(screenId);
    }

    public boolean isHotseatLayout(View layout) {
        // Compares by identity; a null layout or a missing dock gives false.
        return mHotseat != null && layout != null && layout == mHotseat.getCurLayout();
    }

    public void showOutOfSpaceMessage(boolean isHotseatLayout) {
        Toast.makeText(this, isHotseatLayout ? R.string.hotseat_out_of_space : R.string.out_of_space,
                Toast.LENGTH_SHORT).show();
    }

    /** The cells a widget takes on the desktop at its default size. */
    public static int[] getSpanForWidget(Context context, AppWidgetProviderInfo info) {
        // Converts the provider's minimum width and height into a cell span.
        return CellLayout.rectToCell(info.minWidth, info.minHeight, null);
    }

    /** The fewest cells a widget can be resized to. */
    public static int[] getMinSpanForWidget(Context context, AppWidgetProviderInfo info) {
        // Same conversion as getSpanForWidget, but using the provider's minimum resize size.
        return CellLayout.rectToCell(info.minResizeWidth, info.minResizeHeight, null);
    }

    /** Puts the app of the intent on the desktop (or dock) at the cell, in the database too. */
    public void completeAddApplication(Intent intent, long container, long screenId, int cellX, int cellY) {
        // An intent without an explicit component adds nothing.
        ComponentName cn = intent.getComponent();
        if (cn == null) {
            return;
        }
        ShortcutInfo info = new ShortcutInfo(cn, mIconCache);
        // The item is written to the database first and then goes through bindItems, the same path
        // the loader uses, to get its view.
        LauncherModel.addItemToDatabase(this, info, container, screenId, cellX, cellY);
        bindItems(java.util.Collections.singletonList(info));
    }

    public int getCurrentWorkspaceScreen() {
        // Gives 0 before the workspace has been set up.
        return mWorkspace != null ? mWorkspace.getCurrentPage() : 0;
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        Intent intent = null;
        if (tag instanceof ShortcutInfo) {
            intent = ((ShortcutInfo) tag).intent;
        } else if (tag instanceof AppInfo) {
            intent = ((AppInfo) tag).intent;
        }
        if (intent != null) {
            startActivitySafely(v, intent, tag);
        } else if (tag instanceof FolderInfo) {
            openFolder((FolderInfo) tag);
        }
    }

    /**
     * Request code of the unlock-pattern screen for the private folder; onActivityResult checks
     * it.
     */
    static final int REQUEST_UNLOCK_PRIVATE_FOLDER = 1103;
    /**
     * Holds the one folder view that is open; showFolder closes any earlier one, and onBackPressed
     * and the home press check it.
     */
    Folder mOpenFolder;
    /**
     * Remembers which folder is waiting while the unlock screen is showing, so onActivityResult
     * knows what to open.
     */
    private FolderInfo mFolderToUnlock;

    /**
     * Opens a folder of the desktop, the dock or the drawer over the launcher. The private folder first asks for the
     * unlock pattern, when one is set.
     */
    public void openFolder(FolderInfo folder) {
        // The private folder asks for the pattern only when a pattern has been stored; with an
        // empty pattern it opens straight away like any other folder.
        if (folder.itemType == ItemInfo.ITEM_TYPE_PRIVATE_FOLDER
                && !SettingData.getCommonChangeUnlockPattern(this).isEmpty()) {
            mFolderToUnlock = folder;
            com.dorvivia.launcher.locker.UnlockPatternActivity.startUnlockActivity(this,
                    REQUEST_UNLOCK_PRIVATE_FOLDER, null, null);
        } else {
            showFolder(folder);
        }
    }

    /**
     * Closes any open folder first, so the drag layer never holds two folder views.
     */
    private void showFolder(FolderInfo folder) {
        closeFolder();
        // The folder's icon on the workspace, if it has one; a folder built only in memory, such
        // as the toolbox opened from startOwnAction, has no view there, so Folder.bind gets null.
        View icon = mWorkspace.getViewForTag(folder);
        mOpenFolder = (Folder) getLayoutInflater().inflate(R.layout.folder, mDragLayer, false);
        mOpenFolder.bind(this, folder, icon instanceof FolderIcon ? (FolderIcon) icon : null);
        mDragLayer.addView(mOpenFolder);
    }

    public void closeFolder() {
        // Does nothing when no folder is open, so it is safe to call repeatedly.
        if (mOpenFolder != null) {
            mDragLayer.removeView(mOpenFolder);
            mOpenFolder = null;
        }
    }

    public boolean startActivitySafely(View v, Intent intent, Object tag) {
        if (intent.getData() != null && URI_SCHEMA.equals(intent.getScheme()) && startOwnAction(intent)) {
            return true;
        }
        // The flag is added to the caller's Intent object itself, so the app starts in its own
        // task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            Toast.makeText(this, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
            Log.e(TAG, "Unable to launch. tag=" + tag + " intent=" + intent, e);
            return false;
        }
    }

    // LauncherModel.Callbacks

    @Override
    public void startBinding() {
        // Empties the pages and the dock before a new bind, so running the loader again, as
        // applyDesktopSettings does, does not place items twice.
        mWorkspace.removeAllWorkspaceScreens();
        mHotseat.resetLayout();
    }

    @Override
    public void bindScreens(int count) {
        // Adds count empty pages at indexes 0 to count minus 1; a count of 0 adds none.
        for (int i = 0; i < count; i++) {
            mWorkspace.insertNewWorkspaceScreen(i);
        }
    }

    @Override
    public void bindItems(List<ItemInfo> items) {
        LayoutInflater inflater = getLayoutInflater();
        for (ItemInfo item : items) {
            View view;
            if (item instanceof ShortcutInfo) {
                BubbleTextView icon = (BubbleTextView) inflater.inflate(R.layout.application, mWorkspace, false);
                icon.applyFromShortcutInfo((ShortcutInfo) item, mIconCache);
                icon.applyBadgeState(item, false);
                view = icon;
            } else if (item instanceof FolderInfo) {
                // A folder icon shows the combined badge that the badge data computes for its
                // contents.
                view = FolderIcon.fromXml(R.layout.folder_icon, this, mWorkspace, (FolderInfo) item, mIconCache);
                ((FolderIcon) view).setBadgeInfo(mBadgeDataProvider.getBadgeInfoForFolder((FolderInfo) item));
            } else if (item.itemType == ItemInfo.ITEM_TYPE_KK_WIDGET) {
                // Launcher widgets get their views from LauncherKKWidgetHost; system app widgets
                // are built below.
                view = LauncherKKWidgetHost.createView(this, (LauncherAppWidgetInfo) item);
            } else if (item.itemType == ItemInfo.ITEM_TYPE_APPWIDGET) {
                int id = ((LauncherAppWidgetInfo) item).appWidgetId;
                // The widget id comes from the item, and its provider info is looked up in the
                // system AppWidgetManager.
                view = new LauncherAppWidgetHostView(this);
                ((LauncherAppWidgetHostView) view).setAppWidget(id,
                        android.appwidget.AppWidgetManager.getInstance(this).getAppWidgetInfo(id));
                view.setTag(item);
            } else {
                continue;
            }
            // The same call serves desktop pages and the dock, chosen by item.container.
            mWorkspace.addInScreen(view, item.container, item.screenId, item.cellX, item.cellY, item.spanX,
                    item.spanY);
        }
    }

    @Override
    public void finishBindingItems() {
        // startBinding removed the old pages; re-entering the overview right after the state is
        // set back to NORMAL builds its pages again from the new ones.
        if (mWorkspace.isInOverviewMode()) { // the overview's add-screen page went with the old pages
            mWorkspace.mState = Workspace.State.NORMAL;
            mWorkspace.enterOverviewMode();
        }
        // Setting the current page to its own value applies it again to the rebuilt pages.
        mWorkspace.setCurrentPage(mWorkspace.getCurrentPage());
        // The pages that were not bound yet are left to a runnable posted after this pass.
        mWorkspace.post(new BindRemainingPagesRunnable(mWorkspace));
    }

    @Override
    public void bindComponentsRemoved(HashSet<String> packageNames) {
        // Takes the removed packages' items off the desktop, then queues a refresh of the app
        // views.
        mWorkspace.removeItemsByPackageName(packageNames);
        mWorkspace.post(new Workspace.RefreshAppsRunnable(mWorkspace));
    }

    @Override
    public void bindAllApplications(ArrayList<AppInfo> apps) {
        // The list is kept and passed on as given, so the drawer content and mDrawerShowApps share
        // the same list and the same AppInfo objects.
        mDrawerShowApps = apps;
        if (mAppsCustomizeContent != null) {
            mAppsCustomizeContent.setApps(apps);
        }
        // The tab bar and the ruler view are refreshed only when the drawer host is an
        // AppsCustomizeTabHost.
        if (mAppsCustomizeTabHost instanceof AppsCustomizeTabHost) {
            ((AppsCustomizeTabHost) mAppsCustomizeTabHost).showTabBar();
            ((AppsCustomizeTabHost) mAppsCustomizeTabHost).refreshShowRulerView();
        }
        mWorkspace.post(new LauncherResetRunnable());
    }

    // Notification badges
    private BadgeDataProvider mBadgeDataProvider;

    public BadgeDataProvider getBadgeDataProvider() {
        return mBadgeDataProvider;
    }

    /** Called by the badge data when the counts of the packages changed. */
    public void updateIconBadges(Set<PackageKey> updatedBadges) {
        // Posting to the workspace makes the icons change on the UI thread, whichever thread
        // reports the change.
        mWorkspace.post(new LauncherBadgeUpdateRunnable(this, updatedBadges));
    }

    /** The notification count of each package, from the notification services' broadcasts. */
    private final java.util.HashMap<String, Integer> mNotificationFlags = new java.util.HashMap<>();
    private final BroadcastReceiver mNotificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without a package is ignored.
            String pkg = intent.getStringExtra("extra_notification_package");
            if (pkg == null) {
                return;
            }
            Integer count = mNotificationFlags.get(pkg);
            // Each broadcast adds one, capped at 99, and the clean flag sets the count to 0. For
            // example, a package not yet in the map gets 1, a package at 99 stays at 99, and a
            // clean broadcast gives 0.
            count = intent.getBooleanExtra("extra_notification_icon_clean", false) ? 0
                    : Math.min(99, (count == null ? 0 : count) + 1);
            mNotificationFlags.put(pkg, count);
            // The new count is shown on the package's icons through a runnable posted to the
            // workspace.
            mWorkspace.post(new LauncherBadgeFlagRunnable(Launcher.this, pkg, count));
        }
    };

    /** Lets the notification listener service hand its events to the badge data. */
    public void registerBadgeListener() {
        // The listener is held statically by the service; onDestroy removes it.
        ShowBadgeListenerService.setNotificationsChangedListener(mBadgeDataProvider);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes what onCreate and setupSettingViews registered: the service's listener, the three
        // receivers and the edit-mode paged view.
        ShowBadgeListenerService.removeNotificationsChangedListener();
        unregisterReceiver(mNotificationReceiver);
        unregisterReceiver(mBroadcastReceiver);
        if (mEditModePagedView != null) {
            mEditModePagedView.destroy();
        }
        unregisterReceiver(mExitReceiver);
    }

    // Long-press menu, gestures and the launcher's own actions
    public static final String URI_SCHEMA = "kklauncher";
    /**
     * onResume restarts the dock when this is set and its mDirection is zero or more.
     */
    public DockGesturesInfo dockGesturesInfo;

    /** Runs a launcher action made by AppUtil.getIntentURI; false if the action is not one of these. */
    private boolean startOwnAction(Intent intent) {
        String host = intent.getData().getHost();
        if ("kk_picks".equals(host)) {
            startActivity(new Intent(this, com.dorvivia.ad.AdAppRecommendActivity.class));
        } else if ("kk_tool_box".equals(host)) {
            // The toolbox folder is built in memory only, with no database row and no desktop
            // icon, and is opened with the toolbox shortcuts inside.
            FolderInfo toolbox = new FolderInfo();
            toolbox.title = getString(R.string.tool_box_widget_title);
            toolbox.contents.addAll(EditModePagedView.makeToolboxShortcuts(this));
            openFolder(toolbox);
        } else if ("launcher_custompageview".equals(host)) {
            showAllApps(true, false);
        } else if ("launcher_setting".equals(host)) {
            startLauncherSetting();
        } else if ("theme".equals(host)) {
            startActivity(new Intent(this, com.welrovan.theme.store.ThemeStoreActivity.class));
        } else {
            return startEditModeDrawerAction(host);
        }
        return true;
    }

    // The first-run terms view (it hides the desktop and opens the wizard, request 28)
    static final int REQUEST_QUICK_SETTING = 28;
    LauncherLoadingTermsView mTermsView;

    private void showTermsView() {
        // Inflated without a parent and then laid over the whole content; it is handed the
        // launcher and the drag layer.
        mTermsView = (LauncherLoadingTermsView) getLayoutInflater().inflate(R.layout.launcher_loading_terms, null);
        addContentView(mTermsView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mTermsView.setLauncher(this);
        mTermsView.setBrother(mDragLayer);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The launcher's own requests are handled first; every result is then also passed to
        // onEditModeDrawerResult, which ignores request codes it does not use.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_QUICK_SETTING) {
            mDragLayer.setVisibility(View.VISIBLE);
        } else if (requestCode == REQUEST_UNLOCK_PRIVATE_FOLDER && resultCode == RESULT_OK) {
            showFolder(mFolderToUnlock != null ? mFolderToUnlock : LauncherModel.findFolderById(android.preference
                    .PreferenceManager.getDefaultSharedPreferences(this).getLong("pref_private_folder_id", -1)));
        }
        onEditModeDrawerResult(requestCode, resultCode, data);
    }

    // The settings button opens LauncherSetting
    private final BroadcastReceiver mExitReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    private void setupSettingViews() {
        // Registered here and unregistered in onDestroy; both settings buttons open the same
        // screen.
        registerReceiver(mExitReceiver, new IntentFilter("com.dorvivia.launcher.broadcast.action_exit_launcher"));
        findViewById(R.id.settings_button).setOnClickListener(v -> startLauncherSetting());
        findViewById(R.id.kk_settings_button).setOnClickListener(v -> startLauncherSetting());
    }

    /** Opens the settings; users who have not paid get the settings' ad popup with them. */
    private void startLauncherSetting() {
        // The settings screen starts first and the ad screen is started after it.
        startActivity(new Intent(this, LauncherSetting.class));
        if (!com.dorvivia.launcher.util.AppUtil.isPrimeUser(this)) {
            com.dorvivia.widget.ClearAdDialogActivity.startAdOnly(this, "setting");
        }
    }

    /**
     * The last edit info created by createEditItemInfo; onPause and onResume look at its dialog.
     */
    private EditItemInfo mEditItemInfo;

    /** A long press on a desktop or dock item opens its menu; moving the finger on then drags the item. */
    @Override
    public boolean onLongClick(View v) {
        // While the desktop is locked, the press is consumed: true is returned, so nothing else
        // handles it.
        if (refuseWhenDesktopLocked()) {
            return true;
        }
        // A long press on empty workspace space while on the desktop opens the overview.
        if (v == mWorkspace && mState == LauncherState.WORKSPACE && mWorkspace.mTabEmptySpace) {
            isLongClickEditMode = true;
            mWorkspace.enterOverviewMode();
            return true;
        }
        // Returns false, so other handlers may act, when the view has no ItemInfo tag or when the
        // drawer is showing.
        if (!(v.getTag() instanceof ItemInfo) || mState != LauncherState.WORKSPACE) {
            return false;
        }
        mWorkspace.showQuickAction(v);
        // The view is recorded as the long-pressed view only when it is the workspace's own view
        // for that tag, so other views showing the same item are not marked for a drag.
        if (mWorkspace.getViewForTag(v.getTag()) == v) {
            mDragLayer.mLongPressedView = v;
        }
        return true;
    }

    public EditItemInfo createEditItemInfo(View view, LauncherState state) {
        // Replaces any earlier edit info; getEditItemInfo returns the newest one.
        mEditItemInfo = new EditItemInfo(this, view, state);
        return mEditItemInfo;
    }

    public EditItemInfo getEditItemInfo() {
        return mEditItemInfo;
    }

    // The drawer, the edit-mode picker, the T9 search and the folders and widgets they add
    public static boolean DRAWER_NIGHT_MODE;
    public static boolean isCircle;
    public static boolean ALL_APPS_PULL_UP;
    /**
     * Request codes for the system widget and shortcut pickers; onEditModeDrawerResult handles
     * their results.
     */
    static final int REQUEST_PICK_APPWIDGET = 9, REQUEST_PICK_SHORTCUT = 7, REQUEST_CREATE_SHORTCUT = 1;
    static final int REQUEST_APPS_FOLDER = 35, REQUEST_SUPER_FOLDER = 36, REQUEST_PRIVATE_FOLDER = 69;
    /**
     * Request codes of the hidden-apps screen and its unlock; onEditModeDrawerResult accepts
     * either with any result code.
     */
    static final int REQUEST_HIDE_APPS = 1001, REQUEST_UNLOCK_HIDE_APPS = 1101;
    public AppsCustomizePagedView mAppsCustomizeContent;
    public EditModePagedView mEditModePagedView;
    View mEditModePanel;
    View mT9Search;

    private void setupEditModeViews() {
        // The drawer content and the edit panel are looked up before the check below, so they are
        // set even when the layout has no edit-mode paged view.
        mAppsCustomizeContent = (AppsCustomizePagedView) findViewById(R.id.apps_customize_pane_content);
        mEditModePanel = findViewById(R.id.edit_mode_panel);
        mEditModePagedView = (EditModePagedView) findViewById(R.id.edit_mode_paged_view);
        // Without the paged view, the colour wallpaper, the picker and every tab and button
        // listener are left unset.
        if (mEditModePagedView == null) {
            return;
        }
        setDesktopColorWallpaper();
        mEditModePagedView.setup(this, mDragController);
        mEditModePagedView.attachPageIndicator((PageIndicator) findViewById(R.id.edit_mode_page_indicator));
        // Each tab passes its index in this array as the content type, so the array's order has to
        // follow the numbering that showEditMode expects.
        int[] tabs = {R.id.edit_tab_tools, R.id.edit_tab_apps, R.id.edit_tab_wallpapers, R.id.edit_tab_widgets};
        for (int i = 0; i < tabs.length; i++) {
            // A final copy of the index is needed for the lambda to capture it.
            final int type = i;
            findViewById(tabs[i]).setOnClickListener(v -> showEditMode(type));
        }
        findViewById(R.id.add_button).setOnClickListener(v -> showEditMode(EditModePagedView.ContentType.TOOL));
        findViewById(R.id.wallpaper_button).setOnClickListener(v -> showEditMode(EditModePagedView.ContentType.WALLPAPER));
        findViewById(R.id.widget_button).setOnClickListener(v -> showEditMode(EditModePagedView.ContentType.WIDGET));
    }

    /** Shows the edit-mode picker with the tab of the type (tools, apps, wallpapers, widgets). */
    public void showEditMode(int contentType) {
        // The ad appears only when the panel opens, and only for users who have not paid;
        // switching tabs while the panel is open shows none.
        if (!isEditModeVisible() && !com.dorvivia.launcher.util.AppUtil.isPrimeUser(this)) {
            com.dorvivia.widget.ClearAdDialogActivity.startAdOnly(this, "edit_mode");
        }
        mEditModePanel.setVisibility(View.VISIBLE);
        // The picker gets the current drawer apps every time it opens.
        mEditModePagedView.setApps(mDrawerShowApps);
        mEditModePagedView.setContentType(contentType);
    }

    public boolean isEditModeVisible() {
        // Null-safe: without an edit panel the picker counts as hidden.
        return mEditModePanel != null && mEditModePanel.getVisibility() == View.VISIBLE;
    }

    private void transitionDrawer(boolean toWorkspace) {
        // Calls prepare, start and end one after another, so no animation plays; hosts that are
        // not LauncherTransitionable are skipped.
        if (mAppsCustomizeTabHost instanceof LauncherTransitionable) {
            LauncherTransitionable t = (LauncherTransitionable) mAppsCustomizeTabHost;
            t.onLauncherTransitionPrepare(this, false, toWorkspace);
            t.onLauncherTransitionStart(this, false);
            t.onLauncherTransitionEnd(this, false, toWorkspace);
        }
    }

    /** The launcher's own actions of the drawer and the toolbox folder. */
    private boolean startEditModeDrawerAction(String action) {
        // Returns false for an unknown action, so the caller can launch the intent itself; null
        // views are passed to startActivitySafely because it uses them only for logging.
        if ("t9_search".equals(action)) {
            showT9Search();
        } else if ("hide_app".equals(action)) {
            HideAppsShowActivity.startActivity(this, REQUEST_HIDE_APPS);
        } else if ("apps_manager".equals(action)) {
            startActivitySafely(null, new Intent(android.provider.Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS), null);
        } else if ("usage_data".equals(action)) {
            startActivitySafely(null, new Intent(android.provider.Settings.ACTION_DATA_ROAMING_SETTINGS), null);
        } else if ("launcher_edit_mode".equals(action)) {
            showEditMode(EditModePagedView.ContentType.TOOL);
        } else if ("gestures".equals(action)) {
            com.dorvivia.launcher.setting.pref.GestureAndButtonsPrefActivity.startPrefActivity(this);
        } else if ("setting_switch".equals(action)) {
            LauncherSetting.makeDefaultLauncherPre(this);
        } else if ("quick_setting".equals(action)) {
            startActivity(new Intent(this, QuickSettingActivity.class));
        } else if ("desktop_lock_switch".equals(action)) {
            // Flips the stored lock that refuseWhenDesktopLocked reads, and reports the new state.
            boolean locked = !SettingData.getDesktopLocked(this);
            SettingData.setDesktopLocked(this, locked);
            Toast.makeText(this, locked ? R.string.desktop_locked : R.string.desktop_unlocked, Toast.LENGTH_SHORT)
                    .show();
        } else if ("desktop_eye_protection".equals(action)) {
            // Flips the setting and applies it right away.
            SettingData.setEyeProtection(this, !SettingData.getEyeProtection(this));
            applyEyeProtection();
        } else if ("classify_folder".equals(action)) {
            classifyDesktopApps();
        } else {
            return false;
        }
        return true;
    }

    /** While the desktop is locked, long-press edits and drops are refused with a message: true then. */
    public boolean refuseWhenDesktopLocked() {
        if (!SettingData.getDesktopLocked(this)) {
            return false;
        }
        Toast.makeText(this, R.string.desktop_locked, Toast.LENGTH_SHORT).show();
        return true;
    }

    /**
     * Non-null exactly while the filter view is attached, which keeps applyEyeProtection from
     * adding a second filter.
     */
    private View mEyeProtectionFilter;

    /** Lays eye protection's warm translucent filter over the launcher, or takes it away, as the setting says. */
    void applyEyeProtection() {
        // Adding happens only when the setting is on and no filter exists, and removing only when
        // it is off and one exists, so repeated calls change nothing.
        boolean on = SettingData.getEyeProtection(this);
        if (on && mEyeProtectionFilter == null) {
            mEyeProtectionFilter = new View(this);
            mEyeProtectionFilter.setBackgroundColor(0x40FF8C00);
            addContentView(mEyeProtectionFilter, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        } else if (!on && mEyeProtectionFilter != null) {
            ((ViewGroup) mEyeProtectionFilter.getParent()).removeView(mEyeProtectionFilter);
            mEyeProtectionFilter = null;
        }
    }

    /** Puts the desktop's apps into folders by their category: a folder for each category of two apps or more. */
    private void classifyDesktopApps() {
        // The first pass groups the desktop's app shortcuts by their ApplicationInfo category; the
        // second turns each group of two or more into a folder. For example, three games spread
        // over pages 0 and 1 become one folder at the first game's cell, while a lone music app
        // stays where it is.
        android.util.SparseArray<ArrayList<View>> byCategory = new android.util.SparseArray<>();
        for (int p = 0; p < mWorkspace.getChildCount(); p++) {
            ViewGroup page = (ViewGroup) mWorkspace.getChildAt(p);
            for (int i = 0; i < page.getChildCount(); i++) {
                Object tag = page.getChildAt(i).getTag();
                // Shortcuts without a component, such as launcher action URIs, are skipped, as are
                // packages that are not installed and apps without a category.
                if (!(tag instanceof ShortcutInfo) || ((ShortcutInfo) tag).intent.getComponent() == null) {
                    continue;
                }
                int category;
                try {
                    category = getPackageManager().getApplicationInfo(((ShortcutInfo) tag).getPackageName(), 0)
                            .category;
                } catch (android.content.pm.PackageManager.NameNotFoundException e) {
                    continue;
                }
                if (category != android.content.pm.ApplicationInfo.CATEGORY_UNDEFINED) {
                    if (byCategory.get(category) == null) {
                        byCategory.put(category, new ArrayList<View>());
                    }
                    byCategory.get(category).add(page.getChildAt(i));
                }
            }
        }
        // SparseArray keeps its keys sorted, so the categories are handled in ascending order of
        // their category number.
        for (int k = 0; k < byCategory.size(); k++) {
            ArrayList<View> views = byCategory.valueAt(k);
            if (views.size() < 2) {
                continue;
            }
            // The folder takes the cell of the group's first view, in page and then child order,
            // which is read before that view is removed.
            ItemInfo first = (ItemInfo) views.get(0).getTag();
            // The group's views are removed before the folder is added, so the folder can take the
            // first view's cell.
            for (View v : views) {
                ((ViewGroup) v.getParent()).removeView(v);
            }
            FolderIcon folder = addFolder(android.content.pm.ApplicationInfo.getCategoryTitle(this,
                    byCategory.keyAt(k)), first.screenId, first.cellX, first.cellY);
            for (View v : views) {
                folder.addItem((ShortcutInfo) v.getTag());
            }
        }
    }

    public void showT9Search() {
        // At most one T9 search view exists; hideT9Search removes it and sets the field back to
        // null.
        if (mT9Search == null) {
            mT9Search = getLayoutInflater().inflate(R.layout.tnine_search, mDragLayer, false);
            mDragLayer.addView(mT9Search);
        }
    }

    public void hideT9Search() {
        if (mT9Search != null) {
            mDragLayer.removeView(mT9Search);
            mT9Search = null;
        }
    }

    public void startVoice() {
        Intent intent = new Intent(android.speech.RecognizerIntent.ACTION_WEB_SEARCH);
        // Goes through startActivitySafely, so a device without a web search handler gets a toast
        // and no crash.
        startActivitySafely(null, intent, null);
    }

    /** Hands the most used apps to the search page, which shows them before anything is typed. */
    public void setRecentAppsToSearchPage() {
        List<String> favorites = com.dorvivia.launcher.data.DrawerSortByFavoriteManager.getInstance(this)
                .getSortFavoriteList();
        ArrayList<AppInfo> recent = new ArrayList<>();
        // Walks the favourites from the end of the list backwards and collects the drawer apps
        // whose flattened component name matches. The size check runs before each favourite, so
        // once four apps are found no further favourites are read. For example, with favourites a
        // to e, e, d, c and b are checked, and a is reached only when one of them is not in the
        // drawer.
        for (int i = favorites.size() - 1; i >= 0 && recent.size() < 4; i--) {
            for (AppInfo app : mDrawerShowApps) {
                if (app.componentName.flattenToString().equals(favorites.get(i))) {
                    recent.add(app);
                }
            }
        }
        // The result is handed over through a static field of the search activity.
        com.example.search.SearchActivity.sRecentApps = recent;
    }

    public void dismissWorkspaceCling(View v) {
    }

    public static boolean isGalaxySTheme() {
        return false;
    }

    public void lockScreenOrientation(boolean animate) {
        // Keeps the current orientation until unlockScreenOrientation clears the request.
        setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LOCKED);
    }

    public void unlockScreenOrientation(boolean immediate, boolean animate) {
        setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    public void exitSpringLoadedDragMode() {
        // Leaving this mode here only means closing the drawer when it is showing.
        if (isAllAppsVisible()) {
            showWorkspace();
        }
    }

    /**
     * A shortcut of this launcher itself (its activity or one of its own actions): its removal asks first, and the
     * most-used folder leaves it out.
     */
    public boolean isAllAppsShortcutRank(ShortcutInfo info) {
        return info.intent != null && (info.intent.getComponent() != null
                && getPackageName().equals(info.intent.getComponent().getPackageName())
                || URI_SCHEMA.equals(info.intent.getScheme()));
    }

    public void startWallpaper() {
        startActivity(new Intent(this, WallpaperPickerActivity.class));
    }

    public void pickWidgetInLowSdk() {
        // A widget id is allocated before the picker opens; the picker returns it in
        // EXTRA_APPWIDGET_ID, and onEditModeDrawerResult reads it from there.
        startActivityForResult(new Intent(android.appwidget.AppWidgetManager.ACTION_APPWIDGET_PICK)
                .putExtra(android.appwidget.AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetHost.allocateAppWidgetId()),
                REQUEST_PICK_APPWIDGET);
    }

    public void pickActionInLowSdk() {
        // First step of two: the chosen activity's intent comes back and is started for
        // REQUEST_CREATE_SHORTCUT.
        startActivityForResult(new Intent(Intent.ACTION_PICK_ACTIVITY)
                .putExtra(Intent.EXTRA_INTENT, new Intent(Intent.ACTION_CREATE_SHORTCUT)), REQUEST_PICK_SHORTCUT);
    }

    /** A new folder with this title at the cell, in the database too. */
    private FolderIcon addFolder(CharSequence title, long screenId, int cellX, int cellY) {
        // Always on the desktop with a 1 by 1 span; the database row is written before the icon
        // view is made.
        FolderInfo folder = new FolderInfo();
        folder.title = title;
        LauncherModel.addItemToDatabase(this, folder, ItemInfo.CONTAINER_DESKTOP, screenId, cellX, cellY);
        FolderIcon icon = FolderIcon.fromXml(R.layout.folder_icon, this, mWorkspace, folder, mIconCache);
        mWorkspace.addInScreen(icon, folder.container, screenId, cellX, cellY, 1, 1);
        return icon;
    }

    public FolderIcon addMostUseFolder(CellLayout layout, long screenId, int cellX, int cellY) {
        FolderIcon icon = addFolder(getString(R.string.editmode_mostuse_folder_title), screenId, cellX, cellY);
        // The most-used folder's id is stored under its preference key; the game boost folder's is
        // not.
        LauncherModel.setSpecialFolderId("pref_most_use_folder_id", icon.mInfo.id);
        return icon;
    }

    public FolderIcon addGameBoostFolder(CellLayout layout, long screenId, int cellX, int cellY) {
        return addFolder(getString(R.string.editmode_gameboost_folder_title), screenId, cellX, cellY);
    }

    /** The toolbox folder with the shortcuts, at the first free cell of the current page. */
    public void addToolboxFolder(ArrayList<ShortcutInfo> shortcuts) {
        addFolderOfShortcuts(getString(R.string.tool_box_widget_title), shortcuts);
    }

    private FolderIcon addFolderOfShortcuts(CharSequence title, ArrayList<ShortcutInfo> shortcuts) {
        // Uses the first free 1 by 1 cell of the current page; with no page or no free cell, it
        // shows the out-of-space message and returns null, which the callers check.
        CellLayout layout = (CellLayout) mWorkspace.getChildAt(mWorkspace.getCurrentPage());
        int[] cell = new int[2];
        if (layout == null || !layout.getVacantCell(cell, 1)) {
            showOutOfSpaceMessage(false);
            return null;
        }
        FolderIcon icon = addFolder(title, mWorkspace.getIdForScreen(layout), cell[0], cell[1]);
        for (ShortcutInfo info : shortcuts) {
            icon.addItem(info);
        }
        return icon;
    }

    /** Puts a launcher widget on the page: at touchXY when that cell is free, else at the first free cells. */
    public boolean addKKWidgetFromDrop(PendingAddKKWidgetInfo pending, long container, long screenId, int[] touchXY,
            int[] spanXY) {
        CellLayout layout = getCellLayout(container, screenId);
        int[] cell = {touchXY[0], touchXY[1]};
        // Parsed as layout == null || (!free && !found): the touched cell is kept when its x is
        // not negative and the whole span fits there; otherwise findCellForSpan writes another
        // cell into the array. For example, a 2 by 1 widget touched at column 3 of a 4-column page
        // does not fit there, so the search picks the cell.
        if (layout == null || !(cell[0] >= 0 && isAreaFree(layout, cell[0], cell[1], spanXY[0], spanXY[1]))
                && !layout.findCellForSpan(cell, spanXY[0], spanXY[1])) {
            showOutOfSpaceMessage(false);
            return false;
        }
        // Typed as a launcher widget, so later loads build it through LauncherKKWidgetHost in
        // bindItems.
        LauncherAppWidgetInfo info = new LauncherAppWidgetInfo(pending.info.appWidgetId, ItemInfo.ITEM_TYPE_KK_WIDGET);
        info.spanX = spanXY[0];
        info.spanY = spanXY[1];
        LauncherModel.addItemToDatabase(this, info, container, screenId, cell[0], cell[1]);
        mWorkspace.addInScreen(LauncherKKWidgetHost.createView(this, info), container, screenId, cell[0], cell[1],
                info.spanX, info.spanY);
        return true;
    }

    static boolean isAreaFree(CellLayout layout, int x, int y, int spanX, int spanY) {
        // Checks only the right and bottom edges, so x and y must not be negative. For example, on
        // a 4-column page x 2 with spanX 3 reaches 5, which is more than 4, so the area is not
        // free.
        if (x + spanX > layout.getCountX() || y + spanY > layout.getCountY()) {
            return false;
        }
        // Every cell of the span must be empty; the first taken cell gives false.
        for (int i = x; i < x + spanX; i++) {
            for (int j = y; j < y + spanY; j++) {
                if (layout.isOccupied(i, j)) {
                    return false;
                }
            }
        }
        return true;
    }

    /** The results of the folder picker, hidden apps, unlock and the system widget and shortcut pickers. */
    private void onEditModeDrawerResult(int requestCode, int resultCode, Intent data) {
        // Hidden-apps results are handled whatever their result code: a successful unlock opens
        // the hidden-apps screen, and anything else refreshes the drawer.
        if (requestCode == REQUEST_HIDE_APPS || requestCode == REQUEST_UNLOCK_HIDE_APPS) {
            if (requestCode == REQUEST_UNLOCK_HIDE_APPS && resultCode == RESULT_OK) {
                HideAppsShowActivity.startActivity(this, REQUEST_HIDE_APPS);
                return;
            }
            if (mAppsCustomizeContent != null) {
                mAppsCustomizeContent.refreshAppsView();
            }
            return;
        }
        // All other requests need an OK result and a data intent.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_APPS_FOLDER || requestCode == REQUEST_SUPER_FOLDER
                || requestCode == REQUEST_PRIVATE_FOLDER) {
            // The picker returns component names; each becomes a shortcut, and a semicolon-joined
            // list of them such as a/b;c/d; is built for the private folder.
            ArrayList<ComponentName> apps = data.getParcelableArrayListExtra("intent_key_apps");
            ArrayList<ShortcutInfo> shortcuts = new ArrayList<>();
            StringBuilder flat = new StringBuilder();
            for (ComponentName cn : apps) {
                shortcuts.add(new ShortcutInfo(cn, mIconCache));
                flat.append(cn.flattenToString()).append(';');
            }
            // The folder's title depends on which of the three folder requests returned.
            int title = requestCode == REQUEST_APPS_FOLDER ? R.string.pref_folder_title
                    : requestCode == REQUEST_SUPER_FOLDER ? R.string.editmode_super_folder_title
                    : R.string.editmode_private_folder_title;
            FolderIcon icon = addFolderOfShortcuts(getString(title), shortcuts);
            // Only a private folder that was actually placed is changed to the private type, both
            // in memory and in its database row; its id and member list are stored, and the unlock
            // path in onActivityResult reads that id.
            if (icon != null && requestCode == REQUEST_PRIVATE_FOLDER) {
                icon.mInfo.itemType = ItemInfo.ITEM_TYPE_PRIVATE_FOLDER;
                android.content.ContentValues values = new android.content.ContentValues();
                values.put("itemType", ItemInfo.ITEM_TYPE_PRIVATE_FOLDER);
                LauncherModel.updateItemInDatabaseHelper(this, values, icon.mInfo.id);
                LauncherModel.setSpecialFolderId("pref_private_folder_id", icon.mInfo.id);
                android.preference.PreferenceManager.getDefaultSharedPreferences(this).edit()
                        .putString("pref_common_private_folder_apps", flat.toString()).apply();
            }
        } else if (requestCode == REQUEST_PICK_APPWIDGET) {
            // The id defaults to -1; a provider lookup that gives null, or a missing current page,
            // adds nothing.
            int id = data.getIntExtra(android.appwidget.AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
            AppWidgetProviderInfo provider = android.appwidget.AppWidgetManager.getInstance(this).getAppWidgetInfo(id);
            CellLayout layout = (CellLayout) mWorkspace.getChildAt(mWorkspace.getCurrentPage());
            if (provider == null || layout == null) {
                return;
            }
            // The widget's default span, placed at the first cell of the current page where that
            // span fits.
            int[] span = getSpanForWidget(this, provider);
            int[] cell = new int[2];
            if (!layout.findCellForSpan(cell, span[0], span[1])) {
                showOutOfSpaceMessage(false);
                return;
            }
            LauncherAppWidgetInfo info = new LauncherAppWidgetInfo(id, ItemInfo.ITEM_TYPE_APPWIDGET);
            info.spanX = span[0];
            info.spanY = span[1];
            long screenId = mWorkspace.getIdForScreen(layout);
            LauncherModel.addItemToDatabase(this, info, ItemInfo.CONTAINER_DESKTOP, screenId, cell[0], cell[1]);
            // The view is made by the AppWidgetHost here, while bindItems uses a
            // LauncherAppWidgetHostView for the same item type on later loads.
            View view = mAppWidgetHost.createView(this, id, provider);
            view.setTag(info);
            mWorkspace.addInScreen(view, info.container, screenId, cell[0], cell[1], span[0], span[1]);
        } else if (requestCode == REQUEST_PICK_SHORTCUT) {
            // Starts the activity the user picked; the shortcut it creates comes back as
            // REQUEST_CREATE_SHORTCUT.
            startActivityForResult(data, REQUEST_CREATE_SHORTCUT);
        } else if (requestCode == REQUEST_CREATE_SHORTCUT) {
            // Uses the name, target intent and bitmap from the result, or the default icon when
            // there is no bitmap, at the first free cell of the current page; with no target, no
            // page or no room, nothing is added.
            Intent target = data.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
            CellLayout layout = (CellLayout) mWorkspace.getChildAt(mWorkspace.getCurrentPage());
            int[] cell = new int[2];
            if (target == null || layout == null || !layout.getVacantCell(cell, 1)) {
                return;
            }
            ShortcutInfo info = new ShortcutInfo();
            info.title = data.getStringExtra(Intent.EXTRA_SHORTCUT_NAME);
            info.intent = target;
            android.graphics.Bitmap bitmap = data.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON);
            info.setIcon(bitmap != null ? bitmap : mIconCache.getDefaultIcon());
            LauncherModel.addItemToDatabase(this, info, ItemInfo.CONTAINER_DESKTOP, mWorkspace.getIdForScreen(layout),
                    cell[0], cell[1]);
            bindItems(java.util.Collections.singletonList(info));
        }
    }

    // Overview buttons and drops
    private boolean mEditDialogShowing;

    private void setupOverviewViews() {
        // All overview buttons share one touch listener, long presses on the workspace come to
        // onLongClick, and the page indicator gets an overview click listener.
        LauncherTouchListener touch = new LauncherTouchListener(this);
        for (int i = 0; i < mOverviewPanel.getChildCount(); i++) {
            mOverviewPanel.getChildAt(i).setOnTouchListener(touch);
        }
        mWorkspace.setOnLongClickListener(this);
        findViewById(R.id.page_indicator).setOnClickListener(new Workspace.OverviewClickListener(mWorkspace));
    }

    /** Overview buttons shrink while pressed. */
    static void onclickScaleAnimation(Launcher launcher, View v, android.view.MotionEvent ev) {
        int action = ev.getActionMasked();
        // Down shrinks the view to 0.9 over 100 ms, and up or cancel brings it back to 1; other
        // actions, such as moves, are ignored, so a held press stays shrunk.
        float scale = action == android.view.MotionEvent.ACTION_DOWN ? 0.9f : 1f;
        if (action == android.view.MotionEvent.ACTION_DOWN || action == android.view.MotionEvent.ACTION_UP
                || action == android.view.MotionEvent.ACTION_CANCEL) {
            v.animate().scaleX(scale).scaleY(scale).setDuration(100).start();
        }
    }

    void exitSpringLoadedDragModeDelayed(boolean successfulDrop, boolean extendedDelay, Runnable onCompleteRunnable) {
        // There is no delay here: the drawer closes and the runnable runs at once, on the calling
        // thread.
        exitSpringLoadedDragMode();
        if (onCompleteRunnable != null) {
            onCompleteRunnable.run();
        }
    }

    /** A shortcut dropped from the picker: its app makes the shortcut, which is then added. */
    void processShortcutFromDrop(ComponentName cn, long container, long screenId, int[] cell) {
        // The drop cell is not passed on; the shortcut the app creates is placed by the
        // REQUEST_CREATE_SHORTCUT handler at the first free cell of the current page.
        startActivityForResult(new Intent(Intent.ACTION_CREATE_SHORTCUT).setComponent(cn), REQUEST_CREATE_SHORTCUT);
    }

    public int[] addCustomWidgetCell;
    public boolean isAddCustomWidget;

    /**
     * Puts the provider's widget at the cell when the host may bind it, then shows its resize frame; false when
     * the cells are taken or binding is refused.
     */
    public boolean addAppWidgetFromDrop(com.dorvivia.launcher.widget.PendingAddWidgetInfo info, long container,
            long screenId, int[] cell, int[] span) {
        CellLayout layout = getCellLayout(container, screenId);
        // Only the exact cells are checked; unlike addKKWidgetFromDrop, no other cell is searched.
        if (layout == null || !isAreaFree(layout, cell[0], cell[1], span[0], span[1])) {
            showOutOfSpaceMessage(false);
            return false;
        }
        int id = mAppWidgetHost.allocateAppWidgetId();
        // When the system will not bind the provider, the allocated id is deleted again and false
        // is returned, without a message.
        if (!android.appwidget.AppWidgetManager.getInstance(this).bindAppWidgetIdIfAllowed(id, info.componentName)) {
            mAppWidgetHost.deleteAppWidgetId(id);
            return false;
        }
        LauncherAppWidgetInfo item = new LauncherAppWidgetInfo(id, ItemInfo.ITEM_TYPE_APPWIDGET);
        item.spanX = span[0];
        item.spanY = span[1];
        LauncherModel.addItemToDatabase(this, item, container, screenId, cell[0], cell[1]);
        LauncherAppWidgetHostView view = new LauncherAppWidgetHostView(this);
        view.setAppWidget(id, info.info);
        view.setTag(item);
        mWorkspace.addInScreen(view, container, screenId, cell[0], cell[1], span[0], span[1]);
        // The resize frame waits until the workspace has settled; isAddCustomWidget records that a
        // widget was just dropped.
        mWorkspace.resizeWhenSettled(new AddResizeFrameRunnable(mWorkspace, item, view, layout));
        isAddCustomWidget = true;
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // False when no edit info has been created yet.
        mEditDialogShowing = mEditItemInfo != null && mEditItemInfo.mDialog.isShowing();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A dialog that was open before the pause is dismissed and shown again through a posted
        // runnable.
        if (mEditDialogShowing) {
            mEditItemInfo.mDialog.dismiss();
            mWorkspace.post(new Workspace.ReshowEditItemRunnable(mWorkspace));
        }
        // The dock is restarted only when gesture info exists and its direction is zero or more.
        if (dockGesturesInfo != null && dockGesturesInfo.mDirection >= 0) {
            mWorkspace.post(new RestartDockRunnable(mWorkspace));
        }
        applyDesktopSettings();
    }

    /**
     * The desktop settings take effect when the user comes back: infinite scrolling, the hidden or see-through
     * status bar, and a changed grid or icon size, for which the desktop is loaded again.
     */
    private void applyDesktopSettings() {
        // Read again on every resume, so changes made in the settings apply when the user comes
        // back.
        android.content.SharedPreferences prefs = android.preference.PreferenceManager.getDefaultSharedPreferences(this);
        mWorkspace.mInfiniteScrolling = prefs.getBoolean("pref_destop_enable_infinite_scrolling", false);
        int[] flags = {android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN,
                android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS};
        String[] keys = {"pref_desktop_hide_notification_bar", "pref_desktop_transparent_status_bar_clone"};
        for (int i = 0; i < keys.length; i++) {
            // setFlags changes only the bits in the mask, so each flag is set or cleared on its
            // own. For example, hide-bar on and see-through off sets FLAG_FULLSCREEN and clears
            // FLAG_TRANSLUCENT_STATUS.
            getWindow().setFlags(prefs.getBoolean(keys[i], false) ? flags[i] : 0, flags[i]);
        }
        DynamicGrid dynamicGrid = LauncherAppState.getInstance().getDynamicGrid();
        DeviceProfile grid = dynamicGrid.getDeviceProfile();
        // Any difference in rows, columns or icon size resets the grid, empties the icon cache and
        // loads again; the new bind starts with startBinding, which clears the old pages. For
        // example, numRows 5 against a stored 6 rows triggers the reload.
        if (grid.numRows != SettingData.getDesktopGridRow(this) || grid.numColumns != SettingData.getDesktopGridColumn(this)
                || grid.iconSizePx != Utilities.getIconSize(this)) {
            dynamicGrid.reset(this);
            mIconCache.flush();
            mModel.startLoader();
        }
    }

    // What LauncherBroadcastReceiver asks of the launcher
    public static final int FAVORITE_ICON_PADDING = 0;
    /**
     * Semicolon-separated package lists that firstIsUnreadNotification walks.
     */
    public static String phone_icon_name, phone_icon_name_default, sms_icon_name, sms_icon_name_default;
    public boolean mStartBatterySavingWithAlreadyShortcut;
    public final java.util.HashMap<Integer, View> mAlertWidgetViewCache = new java.util.HashMap<>();
    private AppWidgetHost mGestureWidgetHost;
    /**
     * Holds this activity; registered in onCreate with getBroadcastFilter and unregistered in
     * onDestroy.
     */
    private final LauncherBroadcastReceiver mBroadcastReceiver = new LauncherBroadcastReceiver(this);

    /** Every action LauncherBroadcastReceiver handles. */
    private IntentFilter getBroadcastFilter() {
        // Some actions get the package name as a prefix at run time, so they depend on the package
        // this app runs under.
        IntentFilter filter = new IntentFilter();
        String[] actions = {"com.dorvivia.launcher.ACTION_DRAWER_ADD_FOLDER_EVENT",
                "com.dorvivia.launcher.ACTION_HIDE_APPS_CHANGE", Intent.ACTION_WALLPAPER_CHANGED,
                "com.dorvivia.launcher.ACTION_GESTURE_COVER_WIDGET_EVENT",
                "com.dorvivia.launcher.ACTION_ADD_CUSTOM_WIDGET_EVENT", "com.welrovan.atop.launcher.ACTION_APPLY_THEME",
                "com.dorvivia.launcher.ACTION_UNLOCK_GUEST_MODE", "com.dorvivia.launcher.ACTION_ACTIVITY_BATTERY_SAVER",
                "com.dorvivia.launcher.ACTION_UPDATE_UNREAD", "com.dorvivia.launcher.ACTION_UNREAD_UPDATE_APP",
                "com.dorvivia.launcher.ACTION_GROUPS_CHANGE", "com.dorvivia.launcher.ACTION_ALL_APPS",
                "com.dorvivia.launcher.ACTION_SHOW_TEACHING_VIEW", "com.dorvivia.launcher.ACTION_UPDATA_DRAWER_SOFT",
                "com.dorvivia.launcher.ACTION_ADD_DESKTOP_AD_ICON", getPackageName() + ".VERSION_CONTROL_ACTION",
                getPackageName() + ".UPDATE_DESKTOP_ICON", getPackageName() + ".UPDATE_DESKTOP_DRAWER_AD.ACTION",
                getPackageName() + ".SHOW_UNLOCK_SCREEN_AD_DIALOG.ACTION", "com.welrovan.atop.launcher_editinfo_action",
                "quick_setting_destroy", "com.welrovan.atop.launcher.action_register_notification_listener",
                "com.welrovan.atop.launcher.wallpaper_save_w_h_ACTION"};
        for (String action : actions) {
            filter.addAction(action);
        }
        return filter;
    }

    /**
     * Applies the edit screen's result to the item: its label and icon, saved to the database; an app's icon is
     * also kept per component (ChangeIconPreference) and, when asked, shown in the drawer. A reset goes back to the
     * app's own label and icon, or to the theme icon the screen sent.
     */
    public void refreshBubbleTextView(Intent data) {
        // The item id defaults to -1; the item's view is found by that id cast to int.
        long id = data.getLongExtra("icon_id", -1);
        String title = data.getStringExtra("icon_title");
        android.graphics.Bitmap icon = data.getParcelableExtra("icon_bitmap");
        ComponentName cn = data.getParcelableExtra("component_name");
        boolean reset = data.getBooleanExtra("isReset", false);
        com.dorvivia.launcher.desktop.ChangeIconPreference custom =
                com.dorvivia.launcher.desktop.ChangeIconPreference.getInstance(this);
        // A reset of an app removes its stored custom icon; when no theme icon came with it, the
        // cache entry is dropped and loaded again, so the app's own icon returns. Without a reset,
        // an app and an icon store that icon for the component.
        if (cn != null && reset) {
            custom.remove(cn.getPackageName(), cn.getClassName());
            if (icon == null) {
                mIconCache.remove(cn);
                icon = mIconCache.getIcon(cn);
            }
        } else if (cn != null && icon != null) {
            custom.putValue(cn.getPackageName(), cn.getClassName(), icon);
        }
        BubbleTextView view = mWorkspace.getViewForId((int) id);
        // Only a shortcut view gets the new title and, when one is given, the new icon.
        if (view != null && view.getTag() instanceof ShortcutInfo) {
            ShortcutInfo info = (ShortcutInfo) view.getTag();
            info.title = title;
            if (icon != null) {
                info.setIcon(icon);
            }
            view.applyFromShortcutInfo(info, mIconCache);
        }
        android.content.ContentValues values = new android.content.ContentValues();
        values.put("title", title);
        // Parsed as icon == null || (reset && cn != null): the icon column is cleared when there
        // is no icon or when an app is reset, even if a theme icon was sent, and otherwise holds
        // the flattened bitmap. The title is written in every case.
        values.put("icon", icon == null || reset && cn != null ? null : Utilities.flattenBitmap(icon));
        LauncherModel.updateItemInDatabaseHelper(this, values, id);
        // Only when asked, every drawer app with the same component gets the title and icon, which
        // may be null, and the drawer is refreshed.
        if (cn != null && data.getBooleanExtra("isApplyInDrawer", false)) {
            for (AppInfo app : mDrawerShowApps) {
                if (cn.equals(app.componentName)) {
                    app.title = title;
                    app.iconBitmap = icon;
                }
            }
            if (mAppsCustomizeContent != null) {
                mAppsCustomizeContent.refreshAppsView();
            }
        }
    }

    /** Puts the apps into the folder, in the database too. */
    public void addAppsToFolder(FolderInfo folder, List apps, boolean animate) {
        // Each element of apps must be a ComponentName, because it is cast one by one.
        if (folder == null || apps == null) {
            return;
        }
        View v = mWorkspace.getViewForTag(folder);
        for (Object app : apps) {
            ShortcutInfo info = new ShortcutInfo((ComponentName) app, mIconCache);
            // A folder with an icon on the workspace takes the item through its FolderIcon;
            // otherwise the item is added to the FolderInfo and written with its position in
            // cellX. For example, a folder holding three apps gets the new one at cellX 3, cellY
            // 0.
            if (v instanceof FolderIcon) {
                ((FolderIcon) v).addItem(info);
            } else {
                folder.add(info);
                LauncherModel.addOrMoveItemInDatabase(this, info, folder.id, 0, folder.contents.size() - 1, 0);
            }
        }
    }

    public AppWidgetHost getGestureWidgetHost() {
        // Created on first use, with its own host id next to the main host's.
        if (mGestureWidgetHost == null) {
            mGestureWidgetHost = new AppWidgetHost(this, APPWIDGET_HOST_ID + 1);
        }
        return mGestureWidgetHost;
    }

    /** Leaves the overview and the edit-mode picker, from which a widget was being added. */
    public void exitAddWidgetMode() {
        // A home press in the overview comes here; the edit panel is hidden only when the layout
        // has one.
        if (mEditModePanel != null) {
            mEditModePanel.setVisibility(View.GONE);
        }
        mWorkspace.exitOverviewMode();
    }

    /** Guest mode needs the apps it hides; the dialog leads to the settings where they are picked. */
    public void showDialogWhenNoSettingGuestMode() {
        final com.dorvivia.launcher.dialog.MaterialDialog dialog = new com.dorvivia.launcher.dialog.MaterialDialog(this);
        // The cancel button has no listener; OK dismisses the dialog and opens the settings.
        dialog.setTitle(R.string.guest_mode_title).setMessage(R.string.guest_mode_not_set)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok, v -> {
                    dialog.dismiss();
                    startActivity(new Intent(this, LauncherSetting.class));
                }).show();
    }

    /** Recomputes the unread counts of the phone and messaging apps. */
    public void firstIsUnreadNotification(boolean first) {
        // Each of the four lists is split on semicolons; null lists are skipped, and empty pieces
        // from leading or doubled semicolons are skipped too. For example, a;b; gives a and b.
        for (String list : new String[]{phone_icon_name, phone_icon_name_default, sms_icon_name, sms_icon_name_default}) {
            for (String pkg : list == null ? new String[0] : list.split(";")) {
                if (!pkg.isEmpty()) {
                    updateUnreadForOneApp(pkg);
                }
            }
        }
    }

    /** Shows the package's unread count on its icons. */
    public void updateUnreadForOneApp(String pkg) {
        // A package with no stored count is shown with 0.
        Integer count = mNotificationFlags.get(pkg);
        mWorkspace.post(new LauncherBadgeFlagRunnable(this, pkg, count == null ? 0 : count));
    }

    /** The tutorial over the desktop; a tap closes it. */
    public void showTeachingView() {
        final android.widget.TextView teaching = new android.widget.TextView(this);
        teaching.setText(R.string.teaching_text);
        teaching.setTextColor(android.graphics.Color.WHITE);
        teaching.setTextSize(20);
        teaching.setGravity(android.view.Gravity.CENTER);
        teaching.setBackgroundColor(0xCC000000);
        // A tap removes the view and stores that the tutorial should not be shown again.
        teaching.setOnClickListener(v -> {
            mDragLayer.removeView(teaching);
            com.dorvivia.launcher.setting.data.SettingData.setIsShowTeachingView(this, false);
        });
        mDragLayer.addView(teaching);
    }

    /**
     * Puts the ad on the current page's first free cell as a shortcut to its offer; an ad without a title takes
     * the stored one (kk_ad_first).
     */
    public void showAdIconOnDesktop(com.dorvivia.ad.AdIconInfo ad) {
        // An ad without a title takes its fields from the stored JSON; missing or malformed JSON
        // adds nothing. optString and optInt give an empty string and 0 for missing keys.
        if (ad.title == null) {
            String json = com.dorvivia.launcher.setting.data.SettingData.getDesktopAdInfo(this, "kk_ad_first");
            if (json == null) {
                return;
            }
            try {
                org.json.JSONObject o = new org.json.JSONObject(json);
                ad.title = o.optString("app_name");
                ad.trackLink = o.optString("track_link");
                ad.campId = o.optInt("camp_id");
                ad.adType = o.optInt("ad_type");
            } catch (org.json.JSONException e) {
                return;
            }
        }
        CellLayout layout = (CellLayout) mWorkspace.getChildAt(mWorkspace.getCurrentPage());
        int[] cell = new int[2];
        // Needs a free cell on the current page; without one, nothing is added.
        if (layout == null || !layout.getVacantCell(cell, 1)) {
            return;
        }
        // A missing track link becomes an empty URI string.
        ad.intent = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(ad.trackLink == null ? "" : ad.trackLink));
        ad.setIcon(mIconCache.getDefaultIcon());
        LauncherModel.addItemToDatabase(this, ad, ItemInfo.CONTAINER_DESKTOP, mWorkspace.getIdForScreen(layout),
                cell[0], cell[1]);
        // Saved and bound like any other shortcut, after which its view's click listener is
        // replaced by one built from the ad's fields.
        bindItems(java.util.Collections.singletonList(ad));
        View v = mWorkspace.getViewForTag(ad);
        v.setOnClickListener(new BatmobiClickListener(ad.title.toString(), ad.trackLink, null, ad.campId, ad.adType,
                null, ad.pidHead, ad.offerSource));
    }

    /** Records touches on a desktop ad icon. */
    static class AdOnTouchListener implements View.OnTouchListener {
        private final String mUrl;

        AdOnTouchListener(String url) {
            mUrl = url;
        }

        @Override
        public boolean onTouch(View v, android.view.MotionEvent event) {
            if (event.getActionMasked() == android.view.MotionEvent.ACTION_DOWN) {
                com.dorvivia.analytics.Analytics.logEvent(v.getContext(), "desktop_ad_icon_touch", mUrl);
            }
            return false;
        }
    }

    /** Shows the KK colour wallpaper over the system one; the see-through 0xffffff shows none. */
    public void setDesktopColorWallpaper() {
        // The drag layer's background colour is read from the stored colour wallpaper setting.
        mDragLayer.setBackgroundColor(SettingData.getDesktopKKColorWallpaper(this));
    }

    // The drawer's content shows again when the launcher's window is back (hidden apps)
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Only when the window gains focus, and only when the drawer host is an
        // AppsCustomizeTabHost.
        if (hasFocus && mAppsCustomizeTabHost instanceof AppsCustomizeTabHost) {
            ((AppsCustomizeTabHost) mAppsCustomizeTabHost).onWindowVisible();
        }
    }
}
