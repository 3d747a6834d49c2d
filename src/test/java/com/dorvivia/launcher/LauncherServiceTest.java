/*
 * Exercises LauncherService by building it with Robolectric's ServiceController and feeding it
 * command intents. Toolbar commands carry an operation in an int extra, while sidebar and
 * keep-alive commands carry theirs in the intent flags. Results are read from the notification
 * manager, the shadow window manager's view list, the activities and services started, and whether
 * the service stopped itself. Within a test the same controller takes several commands, so state
 * left by one command carries into the next. The last test covers NewInstallNotifyService, started
 * from a package-added broadcast.
 */
package com.dorvivia.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.net.wifi.WifiManager;
import android.widget.ImageView;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dorvivia.cleanupwidget.MemoryCleaner;
import com.dorvivia.launcher.setting.data.SettingData;
import com.dorvivia.notificationtoolbar.NotificationToolbarMoreActivity;
import com.welrovan.atop.launcher.R;
import com.welrovan.sidebar.SiderBarConfigActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

/**
 * LauncherService's notification toolbar, sidebar overlay and keep-alive commands, and the popup
 * after an app install.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherServiceTest {
    /**
     * The application whose shadows are queried for started components, broadcasts and system
     * services.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Builds a toolbar command whose only payload is the operation number.
     */
    private static Intent toolbar(int operation) {
        return new Intent("com.dorvivia.launcher.ACTION_NOTIFICATION_TOOLBAR").putExtra("extra_tools_notify_operation", operation);
    }

    /**
     * Pops started services until one has the wanted action, so other service starts in between do
     * not break the lookup.
     */
    private Intent nextService(String action) {
        Intent started = shadowOf(app).getNextStartedService();
        while (!action.equals(started.getAction())) {
            started = shadowOf(app).getNextStartedService();
        }
        return started;
    }

    /**
     * Views currently added to the window manager, used to count overlay windows.
     */
    private List<View> windows() {
        return ((ShadowWindowManagerImpl) shadowOf((WindowManager) app.getSystemService(Context.WINDOW_SERVICE))).getViews();
    }

    /** Op 100 posts notification 110 with a tile per configured tool; a tile's tap comes back as its operation. */
    @Test
    public void toolbarShowsTilesAndLaunchesChosenApp() {
        ComponentName clock = TestApps.install("com.android.deskclock", "Clock");
        // Tools are separated by ";": built-in names such as wifi and torch, or a flattened
        // component name for an app tile.
        SettingData.setNotificationToolbarMore(app, "wifi;" + clock.flattenToString() + ";torch");
        // create and then startCommand with op 100 post the toolbar notification.
        ServiceController<LauncherService> service = Robolectric.buildService(LauncherService.class, toolbar(100)).create().startCommand(0, 1);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification's RemoteViews are inflated into a real view, so tile labels and click
        // handlers can be checked.
        View tiles = nm.getActiveNotifications()[0].getNotification().contentView.apply(app, new FrameLayout(app));
        assertEquals(110, nm.getActiveNotifications()[0].getId());
        assertEquals("launcher_service", nm.getActiveNotifications()[0].getNotification().getChannelId());
        assertEquals("Wi-Fi", ((TextView) tiles.findViewById(R.id.tools_notify_text1)).getText().toString());
        assertEquals("Clock", ((TextView) tiles.findViewById(R.id.tools_notify_text2)).getText().toString());
        assertEquals("Torch", ((TextView) tiles.findViewById(R.id.tools_notify_text3)).getText().toString());

        // Tapping the second tile sends a service command with operation 10; fed back into the
        // same service, it launches the clock.
        tiles.findViewById(R.id.tools_notify_parent2).performClick();
        Intent tap = nextService("com.dorvivia.launcher.ACTION_NOTIFICATION_TOOLBAR");
        assertEquals(10, tap.getIntExtra("extra_tools_notify_operation", -1));
        service.withIntent(tap).startCommand(0, 2);
        assertEquals(clock, shadowOf(app).getNextStartedActivity().getComponent());

        // Op 101 removes the notification and, with nothing else on, stops the service.
        service.withIntent(toolbar(101)).startCommand(0, 3);
        assertEquals(0, nm.getActiveNotifications().length);
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    /** Each built-in tile's operation does its work. */
    @Test
    public void toolbarTilesDoTheirWork() {
        // A flash feature and one camera are registered, so the torch operation has hardware to
        // switch.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        SettingData.setNotificationToolbarMore(app, "boost;wifi;data;torch;all_apps");
        ServiceController<LauncherService> service = Robolectric.buildService(LauncherService.class, toolbar(100)).create().startCommand(0, 1);

        // Op 4 is expected to turn the torch on, seen in the re-inflated notification as the on
        // icon in the fourth image slot.
        service.withIntent(toolbar(4)).startCommand(0, 2);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        View tiles = nm.getActiveNotifications()[0].getNotification().contentView.apply(app, new FrameLayout(app));
        ImageView torch = (ImageView) tiles.findViewById(R.id.tools_notify_image4);
        assertEquals(R.drawable.switch_flash_light_state_on, shadowOf(torch.getDrawable()).getCreatedFromResId());

        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(false);
        // Wi-Fi starts off and op 2 must turn it on; op 3 is checked only by the broadcast it
        // sends.
        service.withIntent(toolbar(2)).startCommand(0, 3);
        assertTrue(wifi.isWifiEnabled());

        service.withIntent(toolbar(3)).startCommand(0, 4);
        assertTrue(shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(i -> "con.kk.launcher.ACTION_MOBILE_STATE".equals(i.getAction())));

        // Op 1 opens NotificationToolbarMoreActivity, where clicking row 3 drops torch from the
        // stored tool list.
        service.withIntent(toolbar(1)).startCommand(0, 5);
        assertEquals(NotificationToolbarMoreActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        NotificationToolbarMoreActivity more = Robolectric.buildActivity(NotificationToolbarMoreActivity.class).setup().get();
        more.getListView().performItemClick(null, 3, 3);
        assertEquals("the torch unchecked", "boost;wifi;data;all_apps", SettingData.getNotificationToolbarMore(app));
        // Op 5 starts an activity flagged to open all apps.
        service.withIntent(toolbar(5)).startCommand(0, 6);
        assertTrue(shadowOf(app).getNextStartedActivity().getBooleanExtra("EXTRA_IS_START_ALL_APPS", false));

        // AsyncTask work runs on the calling thread, so the boost result is ready after one looper
        // idle.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        // 4L << 30 is 4 GiB total memory and 1L << 30 is 1 GiB available.
        mi.totalMem = 4L << 30;
        mi.availMem = 1L << 30;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(mi);
        // Op 0 runs the boost: the stored value must equal MemoryCleaner's used memory, and a
        // toast reports nothing to release.
        service.withIntent(toolbar(0)).startCommand(0, 7);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("the memory in use, as the boost widget keeps it", MemoryCleaner.getUsedMemory(app),
                app.getSharedPreferences("cleanup_widget_pref", 0).getLong("RemainMemorySize", -1));
        assertEquals("the first clean has nothing to compare with", app.getString(R.string.cleaner_widget_toast_have_nothing_to_release),
                ShadowToast.getTextOfLatestToast().toString());
    }

    /** Only five tiles fit; the sixth tool and an unknown component are left out. */
    @Test
    public void toolbarKeepsFiveTiles() {
        // Six entries, one of them an unknown component; the tile text at that component's
        // position is expected to stay blank.
        SettingData.setNotificationToolbarMore(app, "boost;no.such/.App;wifi;data;torch;all_apps");
        Robolectric.buildService(LauncherService.class, toolbar(100)).create().startCommand(0, 1);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        View tiles = nm.getActiveNotifications()[0].getNotification().contentView.apply(app, new FrameLayout(app));
        assertEquals("Boost", ((TextView) tiles.findViewById(R.id.tools_notify_text1)).getText().toString());
        assertEquals("Torch", ((TextView) tiles.findViewById(R.id.tools_notify_text6)).getText().toString());
        assertEquals("", ((TextView) tiles.findViewById(R.id.tools_notify_text2)).getText().toString());
    }

    /** The sidebar setting sends 300, which puts the handle up, the show broadcast opens the panel with the storage card, 301 takes all down. */
    @Test
    public void sidebarOverlayOpensAndCloses() {
        // Clicking the enable control in the sidebar settings starts the service with flags 300.
        SiderBarConfigActivity setting = Robolectric.buildActivity(SiderBarConfigActivity.class).setup().get();
        setting.findViewById(R.id.sidebar_enable).performClick();
        Intent sidebar = nextService("com.dorvivia.launcher.LauncherService.ACTION_SIDEBAR");
        assertEquals(300, sidebar.getFlags());
        // Counted first, so later checks are relative to the windows already present.
        int base = windows().size(); // the setting's own window
        // Command 300 adds one window; the show-overlay broadcast adds a second, which holds the
        // storage summary.
        ServiceController<LauncherService> service = Robolectric.buildService(LauncherService.class, sidebar).create().startCommand(0, 1);
        assertEquals(base + 1, windows().size());
        app.sendBroadcast(new Intent("com.dorvivia.launcher.toucher.ACTION_SHOW_OVERLAY"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(base + 2, windows().size());
        assertNotNull(windows().get(base + 1).findViewById(R.id.storage_summary));

        // Turning the handle preference off must take its window away with no further command.
        android.preference.PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("drag_handle_enable", false).commit();
        assertEquals("the handle goes when the setting turns it off", base + 1, windows().size());

        // Flags 301 remove every remaining overlay window and stop the service.
        service.withIntent(new Intent(sidebar).setFlags(301)).startCommand(0, 2);
        assertEquals(base, windows().size());
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    /** 200 puts the service in the foreground through AssistService; 201 takes it out and, all else off, stops it. */
    @Test
    public void keepAliveForegroundThenStop() {
        // A bind to AssistService returns this real instance's binder, so the keep-alive path
        // reaches it.
        AssistService assist = Robolectric.buildService(AssistService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AssistService.class), assist.onBind(null));
        // Flags 200 should put the service in the foreground without stopping it.
        Intent live = new Intent("com.dorvivia.launcher.LauncherService.ACTION_NOT_BE_KILL").setFlags(200);
        ServiceController<LauncherService> service = Robolectric.buildService(LauncherService.class, live).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(shadowOf(service.get()).getLastForegroundNotification());
        assertFalse(shadowOf(service.get()).isStoppedBySelf());

        // The toolbar is turned on first, so leaving the foreground with 201 does not stop the
        // service; only the later 101 does.
        service.withIntent(toolbar(100)).startCommand(0, 2);
        service.withIntent(new Intent(live).setFlags(201)).startCommand(0, 3);
        assertTrue(shadowOf(service.get()).isForegroundStopped());
        assertFalse("the toolbar is still on", shadowOf(service.get()).isStoppedBySelf());
        service.withIntent(toolbar(101)).startCommand(0, 4);
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    /** The keep-alive alarm's restart stops an idle service and brings back the toolbar that the setting has on. */
    @Test
    public void keepAliveRestartRestoresWhatTheSettingsHaveOn() {
        // Creating the service schedules an alarm; the intent saved in its PendingIntent is
        // replayed as the restart command.
        Robolectric.buildService(LauncherService.class).create();
        AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        Intent restart = shadowOf(shadowOf(am).getNextScheduledAlarm().operation).getSavedIntent();
        // With nothing enabled, the restart command stops the service.
        ServiceController<LauncherService> idle = Robolectric.buildService(LauncherService.class, restart).create().startCommand(0, 1);
        assertTrue(shadowOf(idle.get()).isStoppedBySelf());

        // With the toolbar preference on, the same restart command posts notification 110 and the
        // service stays up.
        android.preference.PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("pref_enable_notification_toolbar", true).commit();
        ServiceController<LauncherService> service = Robolectric.buildService(LauncherService.class, restart).create().startCommand(0, 1);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(110, nm.getActiveNotifications()[0].getId());
        assertFalse(shadowOf(service.get()).isStoppedBySelf());
    }

    /** An installed package starts the popup service; the popup names the app and Back closes it. */
    @Test
    public void installPopupShowsAndClosesOnBack() {
        TestApps.install("com.example.newapp", "New App");
        // The app state is set up before the broadcast, which the test needs for the package-added
        // broadcast to start NewInstallNotifyService.
        LauncherAppState.setApplicationContext(app);
        LauncherAppState.getInstance();
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.newapp")));
        shadowOf(Looper.getMainLooper()).idle();
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(NewInstallNotifyService.class.getName(), start.getComponent().getClassName());

        ServiceController<NewInstallNotifyService> service = Robolectric.buildService(NewInstallNotifyService.class, start).create().startCommand(0, 1);
        // The popup is expected as the only window, titled with the installed app's label.
        View popup = windows().get(0);
        assertTrue(popup instanceof NewRecommendView);
        assertEquals("New App is installed", ((TextView) popup.findViewById(R.id.new_app_notify_title)).getText().toString());

        // Back closes the popup window, and once the looper runs the service has stopped itself.
        popup.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(windows().isEmpty());
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }
}
