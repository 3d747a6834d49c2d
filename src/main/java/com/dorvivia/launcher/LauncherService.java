/*
 * Runs an unbound, long-lived service that drives three separate features from start intents: a
 * notification toolbar of quick switches and app shortcuts, an edge sidebar overlay, and a
 * keep-alive foreground mode. onStartCommand first picks a branch by intent action. Within that
 * branch it picks an operation by an int, which is an extra for the toolbar and the intent's flags
 * for the sidebar and keep-alive actions. Each feature sets its own running flag, and once all
 * three are false the service stops itself. Toolbar tiles are RemoteViews built from the saved
 * tool list. Their clicks come back here as PendingIntents carrying an operation code, and
 * updataNotification redraws the state tiles from cached flags and reposts the notification.
 */
package com.dorvivia.launcher;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;

import com.dorvivia.analytics.Analytics;
import com.dorvivia.cleanupwidget.MemoryCleaner;
import com.dorvivia.cleanupwidget.MemoryFormatter;
import com.dorvivia.launcher.setting.data.SettingData;
import com.dorvivia.launcher.util.AppUtil;
import com.dorvivia.notificationtoolbar.CleanToastView;
import com.dorvivia.notificationtoolbar.NotificationToolbarMoreActivity;
import com.dorvivia.sidebar.SidebarConfig;
import com.dorvivia.sidebar.SidebarManager;
import com.dorvivia.sidebar.keepalive.KeepAliveHandler;
import com.welrovan.atop.launcher.R;

import java.lang.reflect.Method;
import java.util.ArrayList;

public class LauncherService extends Service {
    public static int count = 49;

    // Static with the torch flag, so that a later start of the service can still turn the torch off.
    private static Camera camera;

    /**
     * Id under which updataNotification posts the toolbar and operation 101 cancels it. Reposting
     * under the same id replaces the shown toolbar instead of adding a second one.
     */
    private static int NOTIFI_ID = 110;

    // 闪光灯打开状态
    private static boolean isOpenFlashLight;

    /**
     * Gates only the debug log in RecentsReceiver.
     */
    static boolean DEBUG = false;

    /**
     * Set only when the toolbar is opened (operation 100) and null before that, which is why
     * operation 101 checks it before cancelling.
     */
    private NotificationManager mNotificationManager;

    /**
     * Built on operation 100 with mRemoteView as its content. updataNotification calls build() on
     * it each time, so changes made to mRemoteView reach the screen on the next repost.
     */
    private NotificationCompat.Builder mNotifyBuilder;

    /**
     * True from toolbar open (100) until close (101). It is one of the three flags that keep
     * onStartCommand from calling stopSelf.
     */
    private boolean notiRunning = false;

    /**
     * True while the sidebar is set up. It stops command 300 from creating and registering a
     * second receiver and listener, and stops command 301 from tearing down twice.
     */
    private boolean switchRunning = false;

    /**
     * Set by keep-alive command 200 and cleared by 201.
     */
    private boolean liveRunning = false;

    /**
     * Used as the foreground notification id for this service and AssistService. startForeground
     * rejects id 0, and a process id is positive.
     */
    final int PID = android.os.Process.myPid();

    /**
     * onConfigurationChanged refreshes the sidebar only when this is set and mManager exists. Only
     * command 300 sets it.
     */
    private static boolean mIsRunning;

    // 通知栏快捷开关
    private RemoteViews mRemoteView;

    /**
     * Default preferences, kept so command 301 can unregister the same listener that 300
     * registered.
     */
    private SharedPreferences mPrefs;

    /**
     * Created lazily by CleanTask.onPostExecute and reused by later cleans.
     */
    CleanToastView mToastView;

    /**
     * Image view ids of the Wi-Fi tiles, stored as boxed Integers in a raw list.
     * updataNotification casts each entry back to Integer, so only ints may be added.
     * initToolInfoList refills the list and operation 101 empties it.
     */
    private ArrayList mWifiImageViewIdList = new ArrayList();

    /**
     * Image view ids of the mobile-data tiles, kept the same way as the Wi-Fi list and read by
     * updataNotification.
     */
    private ArrayList mDataImageViewIdList = new ArrayList();

    /**
     * Image view ids of the torch tiles. A non-empty list makes operation 100 read the current
     * torch state before the first draw.
     */
    private ArrayList mTorchImageViewIdList = new ArrayList();

    /**
     * Registered on operation 100 only when there is a Wi-Fi tile. It listens for both
     * connectivity changes and the custom mobile-state action, and on either one it refreshes the
     * cached flags and redraws the toolbar.
     */
    private BroadcastReceiver wifiAndDataObserver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            if (action == null) {
                return;
            }
            // The mobile-state broadcast carries the data state itself, so no system query is
            // made. A missing extra counts as off.
            if ("con.kk.launcher.ACTION_MOBILE_STATE".equals(action)) {
                mIsConnectMoblie = intent.getBooleanExtra("mobile_state", false);
                updataNotification();
            } else {
                try {
                    // Any other action, meaning the connectivity change, rereads Wi-Fi from
                    // ConnectivityManager and data through isConnectMobile. If getNetworkInfo
                    // returns null, the exception is swallowed and the flags and icons keep their
                    // last values.
                    ConnectivityManager connmanager = (ConnectivityManager) context
                            .getSystemService(Context.CONNECTIVITY_SERVICE);

                    NetworkInfo mobileNetInfo = connmanager
                            .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

                    NetworkInfo wifiNetworkInfo = connmanager
                            .getNetworkInfo(ConnectivityManager.TYPE_WIFI);

                    mIsConnectWiFi = wifiNetworkInfo.isConnectedOrConnecting();
                    mIsConnectMoblie = isConnectMobile(context);

                    updataNotification();
                } catch (Exception e) {
                }
            }
        }
    };

    /**
     * Held in a field because the listener must be the same object later passed to unregister.
     * SharedPreferences also does not keep a strong reference to registered listeners.
     */
    private SharedPreferences.OnSharedPreferenceChangeListener mPrefsListener;

    /**
     * Created by sidebar command 300 and null until then. RecentsReceiver and updatePrefs
     * dereference it without checking.
     */
    SidebarManager mManager;

    /**
     * Loaded together with mManager. updatePrefs writes preference values into it, and
     * RecentsReceiver reads showHandle from it.
     */
    SidebarConfig mConfiguration;

    /**
     * Created and registered by command 300 and unregistered by 301.
     */
    private LauncherService.RecentsReceiver mReceiver;

    /**
     * Tracks the last handle show/hide broadcast that RecentsReceiver received.
     */
    boolean isShowHandle = true;

    /**
     * Cached Wi-Fi state that updataNotification draws. It is set by the observer and by the Wi-Fi
     * tile, before the system confirms the change.
     */
    boolean mIsConnectWiFi;

    /**
     * Cached mobile-data state, set by the observer, by the data tile and on toolbar open.
     */
    static boolean mIsConnectMoblie;

    /** Sent whenever the switches' state may have changed (the switches widget redraws on it). */
    public static final String ACTION_SWITCH_STATE = "com.dorvivia.launcher.ACTION_SWITCH_STATE";

    /**
     * Reports the flag this service last set for the torch, so the switches widget can read it
     * without the service instance. It does not query the hardware.
     */
    public static boolean isTorchOn() {
        return isOpenFlashLight;
    }

    /**
     * Created lazily. Each toolbar, sidebar or restore command calls start on it again.
     */
    private KeepAliveHandler mKeephandler;

    /** Sent by KeepAliveHandler's restart: the service turns on the toolbar and sidebar that the settings have on. */
    public static final String ACTION_RESTORE = "com.dorvivia.launcher.LauncherService.ACTION_RESTORE";

    /**
     * The service is only started, never bound, so no binder is returned.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Hides an open sidebar panel before the refresh. The try also absorbs the
     * NullPointerException raised when the sidebar was never started and mManager or mReceiver is
     * null.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        try {
            if (mManager.isShowing()) {
                mReceiver.hide();
            }
        } catch (Exception e) {

        }

        // mIsRunning alone is not enough, so mManager is checked before refreshing for the new
        // configuration.
        if (mIsRunning && mManager != null) {
            mManager.refresh();
        }
    }

    /**
     * Creates and starts the handler only on the first call. Later commands reuse the same
     * instance and call start on it directly.
     */
    private KeepAliveHandler getKeepHandler() {
        if (mKeephandler == null) {
            mKeephandler = new KeepAliveHandler(this);
            mKeephandler.start(this);
        }

        return mKeephandler;
    }

    AssistServiceConnection mConnection;

    @Override
    public void onCreate() {
        super.onCreate();
        // Starts the keep-alive handler at creation, before any command has been handled.
        getKeepHandler();
    }

    /**
     * A null intent, as on a sticky restart, skips every branch and also skips the stop check.
     * Only keep-alive command 200 returns START_STICKY directly; every other path ends in the base
     * implementation's return value.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        if (intent != null) {
            // The sidebar and keep-alive senders encode 300/301/200/201 with setFlags rather than
            // an extra, as the ACTION_RESTORE branch does below. The toolbar branch does not use
            // this value.
            int command = intent.getFlags();
            String action = intent.getAction();
            if ("com.dorvivia.launcher.ACTION_NOTIFICATION_TOOLBAR".equals(action)) {
                // A missing extra gives -1, which falls through to the default case and does
                // nothing.
                int operation = intent.getIntExtra(
                        "extra_tools_notify_operation", -1);
                switch (operation) {
                    // 1、打开toolbar操作
                    case 100:
                        // Each open builds a fresh builder and remote view from the saved setting,
                        // so a changed tool list takes effect when the toolbar is closed and
                        // reopened.
                        mNotificationManager = (NotificationManager) getSystemService(Service.NOTIFICATION_SERVICE);
                        mNotifyBuilder = new NotificationCompat.Builder(
                                getApplicationContext());
                        mNotifyBuilder.setAutoCancel(true);
                        // On API 26 and later a notification without a valid channel is not shown.
                        // channel() creates the channel as a side effect.
                        mNotifyBuilder.setChannelId(channel());
                        mNotifyBuilder.setOngoing(true);
                        mNotifyBuilder.setContentText("Hello");
                        mNotifyBuilder.setContentTitle("Notification");
                        mNotifyBuilder
                                .setSmallIcon(R.drawable.notification_toolbar_samll_icon);
                        mNotifyBuilder.setWhen(System.currentTimeMillis());

                        // A semicolon-separated list of tool entries. The order of the entries
                        // decides which tile slot each one takes.
                        String toolsSetting = SettingData
                                .getNotificationToolbarMore(getApplicationContext());

                        mRemoteView = new RemoteViews(getPackageName(),
                                R.layout.notify_tools);
                        ArrayList<ToolInfo> toolInfoList = new ArrayList<ToolInfo>();

                        // initToolInfoList must run before initRemoteView. It resets the three id
                        // lists and produces the ToolInfo list that initRemoteView binds to views.
                        initToolInfoList(toolsSetting, toolInfoList);
                        initRemoteView(toolInfoList);

                        mNotifyBuilder.setContent(mRemoteView);

                        // The observer is registered only if a Wi-Fi tile exists. Both filters
                        // route to the same receiver object, and any failure is ignored.
                        if (mWifiImageViewIdList.size() > 0) {
                            try {
                                registerReceiver(wifiAndDataObserver,
                                        new IntentFilter(
                                                ConnectivityManager.CONNECTIVITY_ACTION));
                            } catch (Exception e) {

                            }
                            try {
                                registerReceiver(wifiAndDataObserver,
                                        new IntentFilter(
                                                "con.kk.launcher.ACTION_MOBILE_STATE"));
                            } catch (Exception e) {

                            }
                        }

                        // Reads the state from the static camera, so a torch left on by an earlier
                        // toolbar session still shows as on.
                        if (mTorchImageViewIdList.size() > 0) {
                            isOpenFlashLight = isOpenLight();
                        }

                        if (mDataImageViewIdList.size() > 0) {
                            // Data state is read only when a data tile exists. Otherwise the
                            // cached flag keeps its previous value.
                            mIsConnectMoblie = isConnectMobile(this);
                        }

                        // First post of the notification, with the state icons already set from
                        // the flags above.
                        updataNotification();
                        notiRunning = true;

                        // The keep-alive handler is restarted after every toolbar or sidebar
                        // command.
                        if (mKeephandler == null) {
                            mKeephandler = new KeepAliveHandler(this);
                        }
                        mKeephandler.start(this);
                        break;
                    // Close: cancels the notification and unregisters the observer. The exception
                    // thrown when it was never registered, for example with no Wi-Fi tile, is
                    // swallowed. Then the torch is released and the id lists are emptied, so later
                    // redraws touch no tiles.
                    case 101:

                        // 2 、关闭Toolbar
                        if (mNotificationManager != null) {
                            mNotificationManager.cancel(NOTIFI_ID);
                        }
                        if (wifiAndDataObserver != null) {
                            try {
                                unregisterReceiver(wifiAndDataObserver);
                            } catch (Exception e) {
                            }
                        }
                        // The camera is held by this service while the torch is on. Toggling here
                        // stops the preview and releases it.
                        if (isOpenFlashLight) {
                            openOrCloseLight();
                        }

                        if (mWifiImageViewIdList != null) {
                            mWifiImageViewIdList.clear();
                            mDataImageViewIdList.clear();
                            mTorchImageViewIdList.clear();
                        }

                        notiRunning = false;
                        if (mKeephandler == null) {
                            mKeephandler = new KeepAliveHandler(this);
                        }
                        mKeephandler.start(this);
                        break;
                    // Boost tile. It collapses the shade and then runs CleanTask off the main
                    // thread; the result appears as a toast in onPostExecute.
                    case 0:

                        // - 1 开开关1
                        umengMobclickAgent("CLEAN");
                        closeSatusBar(getApplicationContext());
                        CleanTask task = new CleanTask();
                        task.execute();
                        break;
                    // Operation 1 is the fixed code that initRemoteView binds to the parent5
                    // "more" slot.
                    case 1:
                        // - 2 开开关2
                        umengMobclickAgent("MORE");
                        closeSatusBar(getApplicationContext());
                        NotificationToolbarMoreActivity
                                .open(getApplicationContext());
                        break;
                    case 2:
                        // - 3 开开关3
                        umengMobclickAgent("WIFI");
                        WifiManager mgr = (WifiManager) getSystemService(Context.WIFI_SERVICE);
                        // The state is set to the opposite of Wi-Fi's before Wi-Fi is toggled, so
                        // the icon follows the request even before a connectivity broadcast arrives.
                        mIsConnectWiFi = !mgr.isWifiEnabled();
                        mgr.setWifiEnabled(mIsConnectWiFi);
                        updataNotification();
                        break;
                    case 3:
                        // - 4 开开关4
                        umengMobclickAgent("DATA");
                        // The new state is the inverse of what isConnectMobile reads now. It is
                        // cached before AppUtil applies it, so the icon changes at once.
                        mIsConnectMoblie = !isConnectMobile(this);
                        AppUtil.setMobileConnected(getApplicationContext(),
                                mIsConnectMoblie);
                        updataNotification();
                        break;
                    // On success openOrCloseLight has already redrawn. This call also redraws
                    // after its failure path, where the flag was reset to off.
                    case 4:
                        umengMobclickAgent("TORCH");
                        openOrCloseLight();
                        updataNotification();
                        break;
                    case 5:
                        // Starts the launcher with the all-apps extra and also broadcasts the
                        // all-apps action, then collapses the shade.
                        umengMobclickAgent("ALL_APPS");
                        Intent intents = new Intent(
                                getApplicationContext(),
                                com.dorvivia.launcher.Launcher.class);
                        intents.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intents.putExtra("EXTRA_IS_START_ALL_APPS",
                                true);
                        startActivity(intents);
                        sendBroadcast(new Intent("com.dorvivia.launcher.ACTION_ALL_APPS"));
                        closeSatusBar(getApplicationContext());
                        break;
                    // App shortcut tile. isConfiguredTool rejects any component string that is not
                    // in the current tool setting, so a request naming another component starts
                    // nothing.
                    case 10:
                        umengMobclickAgent("APP");
                        closeSatusBar(getApplicationContext());
                        String componentName = intent
                                .getStringExtra("extra_tools_notify_com");
                        if (!isConfiguredTool(componentName)) {
                            break;
                        }
                        Intent intent1 = new Intent(Intent.ACTION_MAIN);
                        intent1.addCategory(Intent.CATEGORY_LAUNCHER);
                        intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                        intent1.setComponent(ComponentName
                                .unflattenFromString(componentName));
                        // Start failures are swallowed, such as when the shortcut's app has been
                        // removed.
                        try {
                            getApplicationContext().startActivity(intent1);
                        } catch (Exception e) {
                        }
                        break;
                    default:
                        break;
                }
           } else if ("com.dorvivia.launcher.LauncherService.ACTION_SIDEBAR".equals(action)) {
                switch (command) {
                    // Setup order matters. mConfiguration and mManager must exist before the
                    // receiver can deliver broadcasts and before updatePrefs, which dereferences
                    // both.
                    case 300:
                        if (!switchRunning) {
                            mConfiguration = SidebarConfig
                                    .load(LauncherService.this);
                            mManager = new SidebarManager(this);

                            mReceiver = new RecentsReceiver(this);
                            final IntentFilter filter = new IntentFilter();
                            filter.addAction("com.dorvivia.launcher.toucher.ACTION_SHOW_OVERLAY");
                            filter.addAction("com.dorvivia.launcher.toucher.ACTION_HIDE_OVERLAY");
                            filter.addAction("com.dorvivia.launcher.toucher.ACTION_HANDLE_HIDE");
                            filter.addAction("com.dorvivia.launcher.toucher.ACTION_HANDLE_SHOW");
                            filter.addAction("com.dorvivia.launcher.toucher.ACTION_TOGGLE_OVERLAY");
                            filter.addAction("android.intent.action.ACTION_SHUTDOWN");
                            filter.addAction(Intent.ACTION_SCREEN_OFF);
                            registerReceiver(mReceiver, filter);

                            mPrefs = PreferenceManager
                                    .getDefaultSharedPreferences(this);
                            // The first apply passes a null key. Calls from the listener pass the
                            // changed key instead.
                            updatePrefs(this, mPrefs, null);

                            // Watch that Prefs
                            mPrefsListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
                                @Override
                                public void onSharedPreferenceChanged(
                                        SharedPreferences sharedPreferences,
                                        String key) {
                                    // Only these sidebar keys trigger a reapply. Changes to any
                                    // other preference are ignored.
                                    if ("adjust_handle".equals(key)
                                            || "animate".equals(key)
                                            || "auto_hide_handle".equals(key)
                                            || "drag_handle_color".equals(key)
                                            || "drag_handle_enable".equals(key)
                                            || "drag_handle_location_new"
                                            .equals(key)
                                            || "drag_handle_opacity".equals(key)
                                            || "pref_drag_handle_transparent"
                                            .equals(key)
                                            || "handle_height_land"
                                            .equals(key)
                                            || "handle_height_port"
                                            .equals(key)
                                            || "handle_pos_start_relative_land"
                                            .equals(key)
                                            || "handle_pos_start_relative_port"
                                            .equals(key)
                                            || "show_rambar".equals(key)
                                            || "start_on_boot".equals(key)) {
                                        updatePrefs(LauncherService.this,
                                                sharedPreferences, key);
                                    }
                                }
                            };

                            mPrefs.registerOnSharedPreferenceChangeListener(mPrefsListener);
                            mIsRunning = true;
                            switchRunning = true;
                        }

                        if (mKeephandler == null) {
                            mKeephandler = new KeepAliveHandler(this);
                        }
                        mKeephandler.start(this);
                        break;
                    // Teardown only if set up. The listener is unregistered only when mManager is
                    // non-null, which 300 guarantees once switchRunning is true.
                    case 301:
                        if (switchRunning) {
                            if (mReceiver != null) {
                                try {
                                    this.unregisterReceiver(mReceiver);
                                } catch (Exception e) {

                                }
                            }
                            if (!(mManager == null)) {
                                mManager.hide();
                                mManager.destroy();
                                mPrefs.unregisterOnSharedPreferenceChangeListener(mPrefsListener);
                            }
                            switchRunning = false;
                        }

                        if (mKeephandler == null) {
                            mKeephandler = new KeepAliveHandler(this);
                        }
                        mKeephandler.start(this);
                        break;
                    default:
                        break;
                }
            } else if (ACTION_RESTORE.equals(action)) {
                // The keep-alive restart turns on again what the settings have on.
                if (SettingData.getCommonEnableNotificationToolbar(this) && !notiRunning) {
                    onStartCommand(new Intent("com.dorvivia.launcher.ACTION_NOTIFICATION_TOOLBAR")
                            .putExtra("extra_tools_notify_operation", 100), flags, startId);
                }
                if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("pref_sidebar_enable", false)) {
                    onStartCommand(new Intent("com.dorvivia.launcher.LauncherService.ACTION_SIDEBAR").setFlags(300),
                            flags, startId);
                }
            } else if ("com.dorvivia.launcher.LauncherService.ACTION_NOT_BE_KILL".equals(action)) {
                switch (command) {
                    // Below API 18 the service goes foreground directly with an empty
                    // Notification. Otherwise it binds AssistService, and AssistServiceConnection
                    // does the foreground step once connected. For one brand value the bind is
                    // skipped, so only liveRunning is set.
                    case 200:
                        if (Build.VERSION.SDK_INT < 18) {
                            startForeground(PID, new Notification());
                        } else {
                            if (!"LG".equals(android.os.Build.BRAND)) {
                                if (mConnection == null) {
                                    mConnection = new AssistServiceConnection();
                                }
                                bindService(new Intent(this, AssistService.class), mConnection, Context.BIND_AUTO_CREATE);
                            }
                        }
                        liveRunning = true;
                        // Returns before the stop check and before the base call, so the system
                        // restarts the service with a null intent if it is killed.
                        return START_STICKY;
                    case 201:
                        // Leaves the foreground state, removing its notification, and clears the
                        // keep-alive flag.
                        stopForeground(true);
                        liveRunning = false;
                        break;
                    default:
                        break;
                }
            }

            // Logs the three running flags after every handled intent, with the action in the tag.
            Log.e(">>>>>>>>>>>>>>>>>>" + action, "laucherservice的个数" + notiRunning
                    + switchRunning + liveRunning);
            // stopSelf without a start id stops the service even if other start requests are still
            // queued.
            if (!notiRunning && !switchRunning && !liveRunning) {
                stopSelf();
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * One toolbar tile: its icon, label, the operation code sent back on click, the raw setting
     * entry, and the ids of its container, image and text views.
     */
    final class ToolInfo {
        Bitmap bitmap;

        String title;

        /**
         * Operation code put in the click intent. 10 marks an app shortcut, which also carries
         * tabStr.
         */
        int notify;

        /**
         * The setting entry the tile came from. For an app shortcut this is the flattened
         * component name that isConfiguredTool later checks.
         */
        String tabStr;

        int parentId;

        int imageId;

        int textId;

        public ToolInfo(Bitmap bitmap, String title, int notify, String tabStr,
                        int parentId, int imageId, int textId) {
            this.bitmap = bitmap;
            this.title = title;
            this.tabStr = tabStr;
            this.notify = notify;
            this.parentId = parentId;
            this.imageId = imageId;
            this.textId = textId;
        }
    }

    /**
     * Example: with seven entries, only the first five become tiles. An app entry that fails to
     * resolve is dropped but still uses its slot. A bad entry at index 1 leaves parent2 empty, and
     * index 2 still goes to parent3.
     */
    private void initToolInfoList(String toolsSetting,
                                  ArrayList<ToolInfo> toolInfoList) {
        String[] tools = toolsSetting.split(";");
        // The lists are reset even when non-null, so ids from an earlier open never stay behind.
        if (mWifiImageViewIdList == null) {
            mWifiImageViewIdList = new ArrayList();
        } else {
            mWifiImageViewIdList.clear();
        }
        if (mDataImageViewIdList == null) {
            mDataImageViewIdList = new ArrayList();
        } else {
            mDataImageViewIdList.clear();
        }
        if (mTorchImageViewIdList == null) {
            mTorchImageViewIdList = new ArrayList();
        } else {
            mTorchImageViewIdList.clear();
        }

        ToolInfo toolInfo = null;
        Resources res = getApplicationContext().getResources();
        // App icons and titles come through the launcher model's icon cache.
        LauncherModel mModel = LauncherAppState.getInstance().getModel();
        PackageManager mPm = getApplicationContext().getPackageManager();

        // Slots 0-3 map to parent1-4 and slot 4 to parent6; parent5 is kept for the "more" button
        // in initRemoteView. Entries after the fifth are left out: there is no tile for them.
        for (int i = 0; i < tools.length; ++i) {
            int parentId = 0;
            int imageId = 0;
            int textId = 0;
            if (i == 0) {
                parentId = R.id.tools_notify_parent1;
                imageId = R.id.tools_notify_image1;
                textId = R.id.tools_notify_text1;
            } else if (i == 1) {
                parentId = R.id.tools_notify_parent2;
                imageId = R.id.tools_notify_image2;
                textId = R.id.tools_notify_text2;
            } else if (i == 2) {
                parentId = R.id.tools_notify_parent3;
                imageId = R.id.tools_notify_image3;
                textId = R.id.tools_notify_text3;
            } else if (i == 3) {
                parentId = R.id.tools_notify_parent4;
                imageId = R.id.tools_notify_image4;
                textId = R.id.tools_notify_text4;
            } else if (i == 4) {
                parentId = R.id.tools_notify_parent6;
                imageId = R.id.tools_notify_image6;
                textId = R.id.tools_notify_text6;
            } else {
                break;
            }
            // Each known entry gets a fixed icon and operation code: all apps 5, Wi-Fi 2, data 3,
            // torch 4, boost 0. State tiles start with their "off" icon, and updataNotification
            // then sets the real state.
            if (TextUtils.equals(tools[i], NotificationToolbarMoreActivity.ALL_APPS)) {
                toolInfo = new ToolInfo(((BitmapDrawable) res.getDrawable(R.drawable.tool_app))
                        .getBitmap(), res.getString(R.string.switch_all_apps), 5, tools[i], parentId, imageId, textId);
            } else if (TextUtils.equals(tools[i], NotificationToolbarMoreActivity.WIFI)) {
                toolInfo = new ToolInfo(
                        ((BitmapDrawable) res
                                .getDrawable(R.drawable.switch_wifi_off))
                        .getBitmap(), res
                        .getString(R.string.switcher_wifi), 2, tools[i],
                        parentId, imageId, textId);
                mWifiImageViewIdList.add(imageId);
            } else if (TextUtils.equals(tools[i], NotificationToolbarMoreActivity.DATA)) {
                toolInfo = new ToolInfo(
                        ((BitmapDrawable) res
                                .getDrawable(R.drawable.switch_network_off))
                        .getBitmap(), res
                        .getString(R.string.switch_apnswitch),
                        3, tools[i], parentId, imageId, textId);
                mDataImageViewIdList.add(imageId);
            } else if (TextUtils.equals(tools[i], NotificationToolbarMoreActivity.TORCH)) {
                toolInfo = new ToolInfo(
                        ((BitmapDrawable) res
                                .getDrawable(R.drawable.switch_flash_light_state_off))
                        .getBitmap(), res
                        .getString(R.string.switch_torch),
                        4, tools[i], parentId, imageId, textId);
                mTorchImageViewIdList.add(imageId);
            } else if (TextUtils.equals(tools[i], NotificationToolbarMoreActivity.BOOST)) {
                toolInfo = new ToolInfo(((BitmapDrawable) res
                        .getDrawable(R.drawable.notification_toolbar_clean_large_icon))
                        .getBitmap(), res.getString(R.string.switch_boost),
                        0, tools[i], parentId, imageId, textId);
            } else {
                // Any other entry is treated as a flattened component name. If resolving or
                // building the AppInfo throws, toolInfo stays null and the entry is skipped.
                toolInfo = null;
                try {
                    ComponentName componentName = ComponentName
                            .unflattenFromString(tools[i]);
                    Intent args = new Intent();
                    ResolveInfo resolveInfo = null;
                    args.setComponent(componentName);
                    resolveInfo = mPm.resolveActivity(args, 0);
                    AppInfo appInfo = new AppInfo(resolveInfo,
                            mModel.mIconCache);
                    toolInfo = new ToolInfo(appInfo.iconBitmap,
                            appInfo.title.toString(), 10,
                            tools[i], parentId, imageId, textId);
                } catch (Exception e) {
                }
            }

            if (toolInfo != null) {
                toolInfoList.add(toolInfo);
            }
        }
    }

    /**
     * Rereads the setting when the click arrives and uses exact string matching. Removing an app
     * from the setting therefore disables clicks coming from an older notification.
     */
    private boolean isConfiguredTool(String componentName) {
        if (componentName == null) {
            return false;
        }
        String toolsSetting = SettingData
                .getNotificationToolbarMore(getApplicationContext());
        if (toolsSetting == null) {
            return false;
        }
        for (String tool : toolsSetting.split(";")) {
            if (componentName.equals(tool)) {
                return true;
            }
        }
        return false;
    }

    private void initRemoteView(ArrayList<ToolInfo> toolInfoList) {
        // The "more" button in parent5 is always bound, with request code 1, whatever the tool
        // list holds.
        Intent allAppService = new Intent("com.dorvivia.launcher.ACTION_NOTIFICATION_TOOLBAR").setPackage(getPackageName()).putExtra("extra_tools_notify_operation", 1);
        PendingIntent allAppPendingIntent = PendingIntent.getService(getApplicationContext(), 1, allAppService, PendingIntent.FLAG_UPDATE_CURRENT);
        mRemoteView.setOnClickPendingIntent(R.id.tools_notify_parent5, allAppPendingIntent);
        // 设置工具栏图标点击事件
        for (int i = 0, len = toolInfoList.size(); i < len; i++) {
            ToolInfo toolInfo = toolInfoList.get(i);
            mRemoteView.setImageViewBitmap(toolInfo.imageId, toolInfo.bitmap);
            mRemoteView
                    .setTextViewText(toolInfo.textId, toolInfo.title);
            if (toolInfo.notify != 10) {
                Intent service = new Intent("com.dorvivia.launcher.ACTION_NOTIFICATION_TOOLBAR").setPackage(getPackageName()).putExtra("extra_tools_notify_operation", toolInfo.notify);
                // The tile's parentId is the request code. PendingIntents that differ only in
                // extras count as equal, so a shared code would let FLAG_UPDATE_CURRENT overwrite
                // one tile's operation with another's.
                PendingIntent pendingIntent = PendingIntent
                        .getService(getApplicationContext(),
                                toolInfo.parentId,
                                service,
                                PendingIntent.FLAG_UPDATE_CURRENT);
                mRemoteView.setOnClickPendingIntent(
                        toolInfo.parentId, pendingIntent);
            } else {
                // App tiles also carry the component string, which case 10 checks and launches.
                Intent service = new Intent("com.dorvivia.launcher.ACTION_NOTIFICATION_TOOLBAR").setPackage(getPackageName()).putExtra("extra_tools_notify_operation", toolInfo.notify).putExtra("extra_tools_notify_com",
                        toolInfo.tabStr);
                PendingIntent pendingIntent = PendingIntent.getService(getApplicationContext(), toolInfo.parentId,
                                service, PendingIntent.FLAG_UPDATE_CURRENT);
                mRemoteView.setOnClickPendingIntent(
                        toolInfo.parentId, pendingIntent);
            }
        }
    }

    /**
     * Only consults the camera this service opened. With a null camera or no flash feature, the
     * result is false even if something else has the torch on.
     */
    private boolean isOpenLight() {
        boolean isOpen = false;
        // 判断该设备是否有闪光灯功能
        boolean hasFlash = getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);

        // 如果有闪光灯
        if (hasFlash && camera != null) {
            try {
                // 获取相机参数
                Camera.Parameters params = camera.getParameters();

                if (params == null) {
                    return false;
                }

                // 判断相机的闪光灯模式是不是开启了torch
                if (Camera.Parameters.FLASH_MODE_TORCH.equals(params.getFlashMode())) {
                    isOpen = true;
                } else {
                    isOpen = false;
                }

            } catch (Exception e) {
            }
        } else {
            isOpen = false;
        }
        return isOpen;
    }

    /**
     * Toggles from the isOpenFlashLight flag, not the hardware. Turning on opens the camera if
     * needed, sets torch mode, attaches a SurfaceTexture and starts the preview. Turning off stops
     * the preview, releases the camera and clears the static field.
     */
    private void openOrCloseLight() {

        boolean hasFlash = getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_CAMERA_FLASH);

        if (hasFlash) {
            try {
                if (camera == null) {
                    // Camera.open throws a RuntimeException when the camera cannot be opened. It
                    // returns null when there is no back-facing camera, and the getParameters call
                    // below then throws. Both cases reach the catch.
                    camera = Camera.open();
                }
                if (isOpenFlashLight) {
                    camera.stopPreview();
                    camera.release();
                    camera = null;
                    isOpenFlashLight = false;
                } else {

                    // 使用一个surfaceTexture
                    final Camera.Parameters params = camera.getParameters();
                    params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                    camera.setParameters(params);
                    camera.setPreviewTexture(new SurfaceTexture(0));
                    camera.startPreview();

                    isOpenFlashLight = true;
                }
                // Redraws only on success. The failure path leaves the redraw to the caller.
                updataNotification();
            } catch (Exception e) {
                // Any failure releases the camera and resets the flag, so the next toggle starts
                // from a clean "off".
                if (camera != null) {
                    camera.stopPreview();
                    camera.release();
                    camera = null;
                    isOpenFlashLight = false;
                }
                // For runtime failures, such as the camera being in use, the shade is collapsed
                // and the launcher is started with the camera-check action.
                if (e instanceof RuntimeException) {
                    closeSatusBar(getApplicationContext());
                    Intent intent = new Intent(
                            "com.dorvivia.launcher.CHECK_ACMERA_ACTION");
                    intent.setComponent(new ComponentName(
                            getApplicationContext(), Launcher.class));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            }

        }

    }

    /**
     * Tells the switches widget, then does nothing more until the toolbar has been opened (mRemoteView
     * is null before command 100). Every Wi-Fi, data and torch tile is redrawn from the cached flags
     * and the notification is reposted under NOTIFI_ID.
     */
    public final void updataNotification() {
        // The broadcast goes out even when the toolbar is closed, so the switches widget still
        // learns of changes.
        sendBroadcast(new Intent(ACTION_SWITCH_STATE).setPackage(getPackageName()));
        if (mRemoteView != null) {
            for (int i = 0; i < mTorchImageViewIdList.size(); i++) {
                if (isOpenFlashLight) {
                    mRemoteView.setImageViewResource(
                            (Integer) mTorchImageViewIdList.get(i),
                            R.drawable.switch_flash_light_state_on);
                } else {
                    mRemoteView.setImageViewResource(
                            (Integer) mTorchImageViewIdList.get(i),
                            R.drawable.switch_flash_light_state_off);
                }
            }

            for (int i = 0; i < mDataImageViewIdList.size(); i++) {
                if (mIsConnectMoblie) {
                    mRemoteView.setImageViewResource(
                            (Integer) mDataImageViewIdList.get(i),
                            R.drawable.switch_network_on);
                } else {
                    mRemoteView.setImageViewResource(
                            (Integer) mDataImageViewIdList.get(i),
                            R.drawable.switch_network_off);
                }
            }

            for (int i = 0; i < mWifiImageViewIdList.size(); i++) {
                if (mIsConnectWiFi) {
                    mRemoteView.setImageViewResource(
                            (Integer) mWifiImageViewIdList.get(i),
                            R.drawable.switch_wifi_on);
                } else {
                    mRemoteView.setImageViewResource(
                            (Integer) mWifiImageViewIdList.get(i),
                            R.drawable.switch_wifi_off);
                }
            }
            // mNotificationManager and mNotifyBuilder are set together with mRemoteView on
            // operation 100. Posting errors are ignored.
            try {
                mNotificationManager
                        .notify(NOTIFI_ID, mNotifyBuilder.build());
            } catch (Exception e) {

            }
        }
    }

    /**
     * Collapses the notification shade by reflection on StatusBarManager, through the "statusbar"
     * system service. It tries collapsePanels first and falls back to collapse if that lookup or
     * call throws.
     */
    private static void closeSatusBar(Context context) {
        // 然而这不是公共的api,在android2.x中应该使用reflect调用collapse
        try {
            Class<?> statusbarManager = Class
                    .forName("android.app.StatusBarManager");
            Object mPhoneWindowManager = context
                    .getSystemService("statusbar");
            Method expand;
            int version = android.os.Build.VERSION.SDK_INT;
            expand = statusbarManager.getMethod("collapsePanels");
            expand.setAccessible(true);
            expand.invoke(mPhoneWindowManager);
        } catch (Exception ex) {
            try {
                Class<?> statusbarManager = Class
                        .forName("android.app.StatusBarManager");
                Object mPhoneWindowManager = context
                        .getSystemService("statusbar");

                Method expand;
                expand = statusbarManager.getMethod("collapse");

                expand.invoke(mPhoneWindowManager);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Logs the tile type under one fixed event name.
     */
    private void umengMobclickAgent(String click_type) {
        Analytics.logEvent(getApplicationContext(), "click_notification_toolbar_type", click_type);
    }

    /**
     * Example: with an operator name present, a reflective result of Boolean.TRUE becomes "true"
     * and gives true. An empty operator name, an API level below Gingerbread, a null result or any
     * reflection failure gives false.
     */
    public static boolean isConnectMobile(Context context) {
        boolean isConnect = false;
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String operatorName = tm.getNetworkOperatorName();
        if (operatorName == null || operatorName.length() == 0) {
            return isConnect;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // 通过反射读取移动数据开关状态
            try {
                Method getMobileDataEnabledMethod = connectivityManager.getClass().getMethod("getMobileDataEnabled");

                //noinspection TryWithIdenticalCatches
                try {
                    Object result = getMobileDataEnabledMethod.invoke(connectivityManager);
                    if (result != null) {
                        isConnect = Boolean.valueOf(result.toString());
                    } else {
                        isConnect = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return isConnect;
    }

    /**
     * Writes the preferences into mConfiguration and then tells mManager which key changed. Both
     * must be non-null, so this runs only after command 300.
     */
    public final void updatePrefs(Context context, SharedPreferences prefs, String key) {
        mConfiguration.apply(context, prefs);
        mManager.onPrefsChanged(key);

    }

    /**
     * A minimal notification that opens the launcher, used by AssistServiceConnection for both
     * services' foreground state.
     */
    private Notification buildForegroundNotification() {
        Intent launcherIntent = new Intent(this, Launcher.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, launcherIntent, 0);
        Notification.Builder builder = new Notification.Builder(getApplicationContext());
        builder.setContentIntent(pendingIntent);
        if (Build.VERSION.SDK_INT >= 26) {
            builder.setChannelId(channel());
        }
        return builder.build();
    }

    // From API 26 a notification is posted (and a service put in the foreground) only on a channel
    private String channel() {
        // Called on every toolbar open and foreground build. Creating a channel whose id already
        // exists does not add a second channel.
        if (Build.VERSION.SDK_INT >= 26) {
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(
                    new android.app.NotificationChannel("launcher_service", getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
        }
        return "launcher_service";
    }

    /**
     * Runs one memory clean. onPreExecute reads the used-memory figure stored by the last clean,
     * doInBackground cleans and measures again, and onPostExecute shows the difference in a toast
     * and stores the new figure.
     */
    final class CleanTask extends AsyncTask<Integer, Void, Integer> {
        String AvailMemory = "";

        String RemainMemory = "";

        long AvailMemorySize = 0L;

        long RemainMemorySize = 0L;

        /**
         * Value stored by the previous clean, or 0 when none has been stored.
         */
        long mOldRemain;

        Context mContext;

        boolean isCleaning;

        @Override
        protected Integer doInBackground(Integer... params) {

            long UsedMemorySize = 0;
            // mContext is set in onPreExecute, which runs on the main thread before this, so it is
            // non-null here.
            MemoryCleaner.initialize(getApplicationContext());
            MemoryCleaner.clean(mContext);
            AvailMemorySize = MemoryCleaner.getAvailMemory();
            UsedMemorySize = MemoryCleaner.getUsedMemory(mContext);
            // The memory in use after the clean, as the boost widget stores it under the same key.
            RemainMemorySize = UsedMemorySize;

            RemainMemory = MemoryFormatter.format(RemainMemorySize);
            long usedMemory = MemoryCleaner.getUsedMemory(mContext);
            AvailMemory = MemoryFormatter.format(usedMemory);

            return 0;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            // 给予提示
            SharedPreferences pereferences = mContext.getSharedPreferences("cleanup_widget_pref", 0);
            // Shifting right by 20 divides by 2^20 and truncates. Example: old 1572864000 gives
            // 1500 and new 1468006400 gives 1400, so r = 100 and the released message shows 100.
            float remain = RemainMemorySize >> 20;
            int r = (int) ((mOldRemain >> 20) - remain);

            // r <= 0 takes the nothing-released message. That includes a first run, where
            // mOldRemain is 0.
            if (r <= 0) {
                if (mToastView == null) {
                    mToastView = new CleanToastView(mContext);
                }
                mToastView.setText(getString(R.string.cleaner_widget_toast_have_nothing_to_release, r));
                mToastView.show();
            } else {
                if (mToastView == null) {
                    mToastView = new CleanToastView(mContext);
                }
                mToastView.setText(getString(R.string.cleaner_widget_toast_have_release, r));
                mToastView.show();
            }

            // Stored for the next comparison. commit writes synchronously on the main thread.
            pereferences.edit().putLong("RemainMemorySize", RemainMemorySize)
                    .commit();

        }

        @Override
        protected void onPreExecute() {
            mContext = getApplicationContext();
            SharedPreferences pereferences = mContext.getSharedPreferences("cleanup_widget_pref", 0);
            mOldRemain = pereferences.getLong("RemainMemorySize", 0L);
            isCleaning = true;
            super.onPreExecute();
        }

    }

    /**
     * Handles the sidebar overlay and handle broadcasts. Every branch dereferences
     * service.mManager, which command 300 sets before registering this receiver.
     */
    public class RecentsReceiver extends BroadcastReceiver {

        final LauncherService service;

        public RecentsReceiver(LauncherService launcherservice) {
            super();
            service = launcherservice;
        }

        /**
         * Package-private so onConfigurationChanged can hide an open panel.
         */
        final void hide() {
            service.mManager.hide();
        }

        private void show() {
            service.mManager.show();
        }

        @Override
        public void onReceive(final Context context, final Intent intent) {
            final String action = intent.getAction();

            if ("com.dorvivia.launcher.toucher.ACTION_SHOW_OVERLAY".equals(action)) {
                // Recents dialog
                if (!service.mManager.isShowing()) {
                    if (DEBUG)
                        Log.d("TOUCHER", "ACTION_SHOW_OVERLAY " + System.currentTimeMillis());

                    show();
                }
            } else if ("com.dorvivia.launcher.toucher.ACTION_HIDE_OVERLAY".equals(action)) {
                // Recents dialog
                if (service.mManager.isShowing()) {
                    hide();
                }
            } else if ("com.dorvivia.launcher.toucher.ACTION_HANDLE_SHOW".equals(action)) {
                service.isShowHandle = true;
                // The handle is shown only when the configuration allows it, while hiding is
                // unconditional.
                if (service.mConfiguration.showHandle) {
                    service.mManager.getHandle().show();
                }
            } else if ("com.dorvivia.launcher.toucher.ACTION_HANDLE_HIDE".equals(action)) {
                service.isShowHandle = false;
                service.mManager.getHandle().hide();
            } else if ("com.dorvivia.launcher.toucher.ACTION_TOGGLE_OVERLAY".equals(action)) {
                if (service.mManager.isShowing()) {
                    hide();
                } else {
                    show();
                }

            } else if ("android.intent.action.ACTION_SHUTDOWN".equals(action)) {
                // 关机广播不做处理
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                // Screen off sends the hide-overlay action, which this receiver is registered for,
                // so the panel closes through the normal hide branch.
                service.sendBroadcast(new Intent("com.dorvivia.launcher.toucher.ACTION_HIDE_OVERLAY"));
            }
        }
    }

    /**
     * Once connected, and when Utilities.ATLEAST_JB is set, it puts this service and AssistService
     * in the foreground under the same PID id, then stops AssistService's foreground and removes
     * its notification. It then unbinds and clears mConnection, so the next command 200 creates a
     * fresh connection.
     */
    private final class AssistServiceConnection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {

            Service service = ((AssistService.LocalBinder) iBinder).getService();
            if (Utilities.ATLEAST_JB) {
                LauncherService.this.startForeground(PID, buildForegroundNotification());

                service.startForeground(PID, buildForegroundNotification());
                service.stopForeground(true);
            }
            LauncherService.this.unbindService(mConnection);
            mConnection = null;
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {

        }
    }

}
