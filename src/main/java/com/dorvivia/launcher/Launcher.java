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
public class Launcher extends Activity implements View.OnClickListener, LauncherModel.Callbacks {
    private static final String TAG = "Launcher";
    static final String EXTRA_IS_START_ALL_APPS = "EXTRA_IS_START_ALL_APPS";
    static final String ACTION_CHECK_CAMERA = "com.dorvivia.launcher.CHECK_ACMERA_ACTION";
    /** Set when the drawer's app groups changed; cleared again after the next bind. */
    public static boolean isAllResetIndicator;

    public Workspace mWorkspace;
    Hotseat mHotseat;
    public DragLayer mDragLayer;
    DragController mDragController;
    public LauncherModel mModel;
    public IconCache mIconCache;
    public ViewGroup mOverviewPanel;
    public View mAppsCustomizeTabHost;
    public Launcher$State mState = Launcher$State.WORKSPACE;
    public ArrayList<AppInfo> mDrawerShowApps = new ArrayList<>();
    public boolean isLongClickEditMode;
    private static final int APPWIDGET_HOST_ID = 1024;
    private AppWidgetHost mAppWidgetHost;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LauncherAppState.setApplicationContext(getApplicationContext());
        LauncherAppState app = LauncherAppState.getInstance();
        mModel = app.setLauncher(this);
        mIconCache = app.getIconCache();
        mDragController = new DragController(this);
        mBadgeDataProvider = new BadgeDataProvider(this);
        registerBadgeListener();
        registerReceiver(mNotificationReceiver, new IntentFilter(ShowBadgeListenerService.ACTION_CHANGE_NOTIFICATION));
        mAppWidgetHost = new AppWidgetHost(this, APPWIDGET_HOST_ID);
        setContentView(R.layout.launcher);
        setupViews();
        mModel.startLoader();
        mWorkspace.post(new LauncherMainActionRunnable(this, getIntent()));
    }

    @Override
    protected void onStart() {
        super.onStart();
        mAppWidgetHost.startListening();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mAppWidgetHost.stopListening();
    }

    private void setupViews() {
        mDragLayer = (DragLayer) findViewById(R.id.drag_layer);
        mWorkspace = (Workspace) mDragLayer.findViewById(R.id.workspace);
        mHotseat = (Hotseat) findViewById(R.id.hotseat);
        mOverviewPanel = (ViewGroup) findViewById(R.id.overview_panel);
        mAppsCustomizeTabHost = findViewById(R.id.apps_customize_pane);
        mDragLayer.setup(this, mDragController);
        mWorkspace.setup(this, mDragController);
        mWorkspace.attachPageIndicator((PageIndicator) findViewById(R.id.page_indicator));
        setupSettingViews();
        if (SettingData.getIsFirstRunWelcome(this)) {
            showTermsView();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        mWorkspace.post(new LauncherMainActionRunnable(this, intent));
    }

    /** Handles the intent the launcher was started or brought back with. */
    public void mainActionEvent(Intent intent) {
        if (intent == null) {
            return;
        }
        if (intent.getBooleanExtra(EXTRA_IS_START_ALL_APPS, false)) {
            showAllApps(false, false);
        } else if (ACTION_CHECK_CAMERA.equals(intent.getAction())) {
            Toast.makeText(this, R.string.camera_unavailable, Toast.LENGTH_LONG).show();
        } else if (Intent.ACTION_MAIN.equals(intent.getAction()) && intent.hasCategory(Intent.CATEGORY_HOME)) {
            if (mState == Launcher$State.APPS_CUSTOMIZE) {
                showWorkspace();
            } else if (!mWorkspace.isPageMoving()) {
                mWorkspace.snapToPage(0);
            }
        }
    }

    public static void resetFlag() {
        isAllResetIndicator = false;
    }

    /** Plays the app-open transition when an activity of this app has just started another one. */
    public static void setAppOpenAnimationIn(Context context) {
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    /** Opens the app drawer over the desktop. */
    public void showAllApps(boolean animated, boolean resetListToTop) {
        mAppsCustomizeTabHost.setVisibility(View.VISIBLE);
        mState = Launcher$State.APPS_CUSTOMIZE;
    }

    void showWorkspace() {
        mAppsCustomizeTabHost.setVisibility(View.GONE);
        mState = Launcher$State.WORKSPACE;
    }

    public boolean isAllAppsVisible() {
        return mState == Launcher$State.APPS_CUSTOMIZE;
    }

    @Override
    public void onBackPressed() {
        if (isAllAppsVisible()) {
            showWorkspace();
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
        return mHotseat != null && layout != null && layout == mHotseat.getCurLayout();
    }

    public void showOutOfSpaceMessage(boolean isHotseatLayout) {
        Toast.makeText(this, isHotseatLayout ? R.string.hotseat_out_of_space : R.string.out_of_space,
                Toast.LENGTH_SHORT).show();
    }

    /** The cells a widget takes on the desktop at its default size. */
    public static int[] getSpanForWidget(Context context, AppWidgetProviderInfo info) {
        return CellLayout.rectToCell(info.minWidth, info.minHeight, null);
    }

    /** The fewest cells a widget can be resized to. */
    public static int[] getMinSpanForWidget(Context context, AppWidgetProviderInfo info) {
        return CellLayout.rectToCell(info.minResizeWidth, info.minResizeHeight, null);
    }

    /** Puts the app of the intent on the desktop (or dock) at the cell, in the database too. */
    public void completeAddApplication(Intent intent, long container, long screenId, int cellX, int cellY) {
        ComponentName cn = intent.getComponent();
        if (cn == null) {
            return;
        }
        ShortcutInfo info = new ShortcutInfo(cn, mIconCache);
        LauncherModel.addItemToDatabase(this, info, container, screenId, cellX, cellY);
        bindItems(java.util.Collections.singletonList(info));
    }

    public int getCurrentWorkspaceScreen() {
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
        }
    }

    public boolean startActivitySafely(View v, Intent intent, Object tag) {
        if (intent.getData() != null && URI_SCHEMA.equals(intent.getScheme()) && startOwnAction(intent)) {
            return true;
        }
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
        mWorkspace.removeAllWorkspaceScreens();
        mHotseat.resetLayout();
    }

    @Override
    public void bindScreens(int count) {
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
                view = icon;
            } else if (item instanceof FolderInfo) {
                view = FolderIcon.fromXml(R.layout.folder_icon, this, mWorkspace, (FolderInfo) item, mIconCache);
            } else {
                continue;
            }
            mWorkspace.addInScreen(view, item.container, item.screenId, item.cellX, item.cellY, item.spanX,
                    item.spanY);
        }
    }

    @Override
    public void finishBindingItems() {
        mWorkspace.setCurrentPage(mWorkspace.getCurrentPage());
    }

    @Override
    public void bindComponentsRemoved(HashSet<String> packageNames) {
        mWorkspace.removeItemsByPackageName(packageNames);
    }

    @Override
    public void bindAllApplications(ArrayList<AppInfo> apps) {
        mDrawerShowApps = apps;
        mWorkspace.post(new LauncherResetRunnable());
    }

    // desktop: notification badges
    private BadgeDataProvider mBadgeDataProvider;

    public BadgeDataProvider getBadgeDataProvider() {
        return mBadgeDataProvider;
    }

    /** Called by the badge data when the counts of the packages changed. */
    public void updateIconBadges(Set<PackageKey> updatedBadges) {
        mWorkspace.updateBadge(updatedBadges);
    }

    /** The notification count of each package, from the notification services' broadcasts. */
    private final java.util.HashMap<String, Integer> mNotificationFlags = new java.util.HashMap<>();
    private final BroadcastReceiver mNotificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String pkg = intent.getStringExtra("extra_notification_package");
            if (pkg == null) {
                return;
            }
            Integer count = mNotificationFlags.get(pkg);
            count = intent.getBooleanExtra("extra_notification_icon_clean", false) ? 0
                    : Math.min(99, (count == null ? 0 : count) + 1);
            mNotificationFlags.put(pkg, count);
            mWorkspace.updateBadgeFlag(pkg, count);
        }
    };

    /** Lets the notification listener service hand its events to the badge data. */
    public void registerBadgeListener() {
        ShowBadgeListenerService.setNotificationsChangedListener(mBadgeDataProvider);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ShowBadgeListenerService.removeNotificationsChangedListener();
        unregisterReceiver(mNotificationReceiver);
        unregisterReceiver(mExitReceiver);
    }

    // desktop: long-press menu, gestures and the launcher's own actions
    public static final String URI_SCHEMA = "kklauncher";
    public DockGesturesInfo dockGesturesInfo;

    /** Runs a launcher action made by AppUtil.getIntentURI; false if the action is not one of these. */
    private boolean startOwnAction(Intent intent) {
        if ("kk_picks".equals(intent.getData().getHost())) {
            startActivity(new Intent(this, com.dorvivia.ad.AdAppRecommendActivity.class));
            return true;
        }
        return false;
    }

    // settings: the first-run terms view (it hides the desktop and opens the wizard, request 28)
    static final int REQUEST_QUICK_SETTING = 28;
    LauncherLoadingTermsView mTermsView;

    private void showTermsView() {
        mTermsView = (LauncherLoadingTermsView) getLayoutInflater().inflate(R.layout.launcher_loading_terms, null);
        addContentView(mTermsView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mTermsView.setLauncher(this);
        mTermsView.setBrother(mDragLayer);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_QUICK_SETTING) {
            mDragLayer.setVisibility(View.VISIBLE);
        }
    }

    // settings: the settings button opens LauncherSetting
    private final BroadcastReceiver mExitReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    private void setupSettingViews() {
        registerReceiver(mExitReceiver, new IntentFilter("com.dorvivia.launcher.broadcast.action_exit_launcher"));
        findViewById(R.id.settings_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Launcher.this, LauncherSetting.class));
            }
        });
    }
}
