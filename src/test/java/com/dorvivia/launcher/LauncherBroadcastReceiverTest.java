/*
 * Drives a Launcher activity under Robolectric by sending it broadcasts and checking the state
 * each one leaves behind. start builds the launcher again for every test after installing test
 * apps. Every broadcast goes through send, which drains the main looper so the receiver has run
 * before any assertion. Results are read from the launcher's views, the model's static folder map,
 * the default shared preferences, SettingData and the content provider. The shadows record the
 * activities started and the broadcasts sent.
 */
package com.dorvivia.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import com.charging.ad.ChargingConfig;
import com.dorvivia.launcher.locker.UnlockPatternActivity;
import com.dorvivia.launcher.setting.data.SettingData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/** Each action the launcher registers for is sent, and its effect is seen. */
@RunWith(RobolectricTestRunner.class)
public class LauncherBroadcastReceiverTest {
    /**
     * The activity under test, built fresh by start for every test.
     */
    private Launcher launcher;
    /**
     * Components returned by TestApps.install; drawerActions puts both into a drawer folder.
     */
    private ComponentName clockApp, calcApp;
    /**
     * The launcher's default shared preferences, written directly to set up receiver input and
     * read to check its output.
     */
    private SharedPreferences prefs;

    @Before
    public void start() {
        // Set before the activity is built, so the launcher's setup already sees it.
        SettingData.setIsFirstRunWelcome(RuntimeEnvironment.getApplication(), false);
        // Apps are installed before the build so the launcher's first load finds them; the dialer
        // is later expected as the first hotseat icon.
        TestApps.install("com.android.dialer", "Phone");
        clockApp = TestApps.install("com.android.deskclock", "Clock");
        calcApp = TestApps.install("com.android.calculator2", "Calculator");
        launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        // Called after the build, as after every loader start in these tests, so the tests see the
        // loaded desktop.
        TestApps.idle();
        prefs = PreferenceManager.getDefaultSharedPreferences(launcher);
    }

    /**
     * Robolectric queues receiver callbacks on the main looper, so without the idle the assertions
     * would run before the receiver does.
     */
    private void send(Intent intent) {
        launcher.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void drawerActions() {
        ArrayList<ComponentName> apps = new ArrayList<>();
        apps.add(clockApp);
        apps.add(calcApp);
        // The folder event carries a title, the component list and a refresh flag; the list holds
        // clock then calculator, so the calculator is the folder's second entry.
        send(new Intent("com.dorvivia.launcher.ACTION_DRAWER_ADD_FOLDER_EVENT").putExtra("intent_key_title", "Work")
                .putParcelableArrayListExtra("intent_key_apps", apps).putExtra("extra_refresh_allapps_view", true));
        FolderInfo folder = null;
        // The folder is found by title because the event hands back no id; String.valueOf keeps a
        // null title from throwing, and if several folders match, the last one wins.
        for (FolderInfo f : LauncherModel.sAppsFolders.values()) {
            if ("Work".equals(String.valueOf(f.title))) {
                folder = f;
            }
        }
        // Drawer folders are expected to use container -200, while their entries point at the
        // folder's own id.
        assertEquals(-200, folder.container);
        assertEquals(2, folder.contents.size());
        assertEquals(folder.id, folder.contents.get(1).container);
        // The second entry is expected at cellX 1, cellY 0.
        assertEquals(1, folder.contents.get(1).cellX);
        assertEquals(0, folder.contents.get(1).cellY);

        // A group change only raises the static reset flag; ACTION_ALL_APPS then has to open the
        // app drawer.
        send(new Intent("com.dorvivia.launcher.ACTION_GROUPS_CHANGE"));
        assertTrue(Launcher.isAllResetIndicator);
        send(new Intent("com.dorvivia.launcher.ACTION_ALL_APPS"));
        assertTrue(launcher.isAllAppsVisible());
    }

    @Test
    public void themeWallpaperAndTeachingActions() {
        // One theme broadcast writes several settings: besides package and file name, the folder
        // preview style and drawer transition are expected to become "clip" and "SlideUp", and the
        // theme name lands in a plain preference.
        send(new Intent("com.welrovan.atop.launcher.ACTION_APPLY_THEME")
                .putExtra("EXTRA_THEME_PKG", "com.dorvivia.launcher.androidO_round")
                .putExtra("EXTRA_THEME_NAME", "DIY_Round").putExtra("EXTRA_THEME_FILE_NAME", "round"));
        assertEquals("com.dorvivia.launcher.androidO_round", SettingData.getThemePackageName(launcher));
        assertEquals("round", SettingData.getThemeFileName(launcher));
        assertEquals("clip", SettingData.getFolderIconPreviewStyle(launcher));
        assertEquals("SlideUp", SettingData.getDrawerTransitionAnimation(launcher));
        assertEquals("DIY_Round", prefs.getString("pref_diy_theme_name", null));

        // A different background goes on first, so the check below proves the wallpaper broadcast
        // replaced it.
        launcher.getDragLayer().setBackgroundColor(0xFF00FF00);
        send(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        // After a wallpaper change, the stored desktop colour and the drag layer background are
        // both expected to be 0xffffff, and a broadcast whose action is the package name plus
        // "_action_wallpaper_change" must have gone out.
        assertEquals(0xffffff, SettingData.getDesktopKKColorWallpaper(launcher));
        assertEquals(0xffffff, ((android.graphics.drawable.ColorDrawable) launcher.getDragLayer().getBackground())
                .getColor());
        assertTrue(shadowOf(launcher.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> (launcher.getPackageName() + "_action_wallpaper_change").equals(i.getAction())));

        // Only the presence of the width key is checked, not its value.
        send(new Intent("com.welrovan.atop.launcher.wallpaper_save_w_h_ACTION"));
        assertTrue(prefs.contains("wallpaper_width"));

        // The teaching view is expected at index children, after the existing children, and a
        // click on it removes it again.
        int children = launcher.getDragLayer().getChildCount();
        send(new Intent("com.dorvivia.launcher.ACTION_SHOW_TEACHING_VIEW"));
        assertEquals(children + 1, launcher.getDragLayer().getChildCount());
        launcher.getDragLayer().getChildAt(children).performClick();
        assertEquals(children, launcher.getDragLayer().getChildCount());
    }

    @Test
    public void guestModeUnreadBatteryWidgetAndWizardActions() {
        // With no hidden apps set for guest mode, the unlock action shows a dialog; once a hidden
        // list exists, it starts UnlockPatternActivity for a result with request code 1105.
        send(new Intent("com.dorvivia.launcher.ACTION_UNLOCK_GUEST_MODE"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // commit writes synchronously, so the list is stored before the next broadcast reads it.
        prefs.edit().putString("pref_common_set_hidden_apps_for_guest_mode", "com.android.deskclock;").commit();
        send(new Intent("com.dorvivia.launcher.ACTION_UNLOCK_GUEST_MODE"));
        org.robolectric.shadows.ShadowActivity.IntentForResult unlock = shadowOf(launcher)
                .getNextStartedActivityForResult();
        assertEquals(UnlockPatternActivity.class.getName(), unlock.intent.getComponent().getClassName());
        assertEquals(1105, unlock.requestCode);

        // The missed-call preference names the dialer; the notification change followed by the
        // unread update should leave a count of 1 on the first hotseat icon.
        prefs.edit().putString("pref_more_missed_call_count_string", "com.android.dialer").commit();
        send(new Intent("com.dorvivia.launcher.accessibility.CHANGE_NOTIFICATION")
                .putExtra("extra_notification_package", "com.android.dialer"));
        send(new Intent("com.dorvivia.launcher.ACTION_UPDATE_UNREAD"));
        assertEquals("com.android.dialer", Launcher.phone_icon_name);
        BubbleTextView phone = (BubbleTextView) launcher.getHotseat().getCurLayout().getChildAt(0);
        assertEquals(1, phone.mBadgeInfo.getNotificationCount());

        send(new Intent("com.dorvivia.launcher.ACTION_ACTIVITY_BATTERY_SAVER"));
        assertTrue(launcher.mStartBatterySavingWithAlreadyShortcut);

        // The list is made of "component:number;" pairs; the cover event for a/a.B drops only its
        // own pair, so "a/a.B:12;c/c.D:15;" becomes "c/c.D:15;".
        prefs.edit().putString("KEY_GESTURE_WIDGET_CN_ID", "a/a.B:12;c/c.D:15;").commit();
        send(new Intent("com.dorvivia.launcher.ACTION_GESTURE_COVER_WIDGET_EVENT")
                .putExtra("extra_widget_componentname", new ComponentName("a", "a.B")));
        assertEquals("c/c.D:15;", prefs.getString("KEY_GESTURE_WIDGET_CN_ID", null));

        // No provider is installed for com.example.weather here, so an activity whose data names
        // the package is started instead of adding a widget.
        send(new Intent("com.dorvivia.launcher.ACTION_ADD_CUSTOM_WIDGET_EVENT")
                .putExtra("extra_widget_componentname", new ComponentName("com.example.weather", "w.Provider")));
        Intent store = shadowOf(launcher.getApplication()).getNextStartedActivity();
        assertTrue(store.getDataString().contains("com.example.weather"));

        // Hidden first, so the quick-setting destroy broadcast can be seen making it visible
        // again.
        launcher.mDragLayer.setVisibility(View.GONE);
        send(new Intent("quick_setting_destroy"));
        assertEquals(View.VISIBLE, launcher.mDragLayer.getVisibility());
    }

    @Test
    public void adActionsForAnUnpaidUser() {
        // The receiver is expected to store the ad under "kk_ad_first", put an ad icon titled Game
        // on screen 0 and write a provider row for it.
        send(new Intent(launcher.getPackageName() + ".UPDATE_DESKTOP_ICON").putExtra("_id", -1)
                .putExtra("app_name", "Game").putExtra("pkg_name", "com.example.game")
                .putExtra("track_link", "https://offers.example/game"));
        assertTrue(SettingData.getDesktopAdInfo(launcher, "kk_ad_first").contains("com.example.game"));
        View ad = null;
        // Ad icons are recognised by their AdIconInfo tag; if several match, the last child wins.
        CellLayout page = launcher.mWorkspace.getScreenWithId(0);
        for (int i = 0; i < page.getChildCount(); i++) {
            if (page.getChildAt(i).getTag() instanceof com.dorvivia.ad.AdIconInfo) {
                ad = page.getChildAt(i);
            }
        }
        assertEquals("Game", ((BubbleTextView) ad).getText().toString());
        // The query only proves that a provider row with the icon's id exists.
        Cursor c = launcher.getContentResolver().query(LauncherProvider.getContentUri(((ItemInfo) ad.getTag()).id),
                new String[]{"title"}, null, null, null);
        assertTrue(c.moveToFirst());
        c.close();

        // This action is expected to add one more ad icon, so screen 0 then holds two.
        send(new Intent("com.dorvivia.launcher.ACTION_ADD_DESKTOP_AD_ICON"));
        int ads = 0;
        for (int i = 0; i < page.getChildCount(); i++) {
            ads += page.getChildAt(i).getTag() instanceof com.dorvivia.ad.AdIconInfo ? 1 : 0;
        }
        assertEquals(2, ads);

        // The drawer ad update must clear prime-user status even after it was set true.
        ChargingConfig.setPrimeUser(true);
        send(new Intent(launcher.getPackageName() + ".UPDATE_DESKTOP_DRAWER_AD.ACTION"));
        assertFalse(ChargingConfig.isPrimeUser());
    }

    /**
     * A custom widget event for an installed provider puts its widget on the desktop instead of opening the store;
     * the desktop's next load shows it again, and a later event for a provider not installed opens its store page.
     */
    @Test
    public void customWidgetEventAddsAnInstalledProvidersWidget() {
        // The provider is registered with the shadow widget manager and binding is allowed, then
        // the loader restarts so the model knows the provider before the event arrives.
        android.appwidget.AppWidgetProviderInfo provider = new android.appwidget.AppWidgetProviderInfo();
        provider.provider = new ComponentName("com.example.weather", "w.Provider");
        android.appwidget.AppWidgetManager manager = android.appwidget.AppWidgetManager.getInstance(launcher);
        shadowOf(manager).addInstalledProvider(provider);
        shadowOf(manager).setAllowedToBindAppWidgets(true);
        launcher.getModel().startLoader();
        TestApps.idle();
        // Screen 0, cell (0, 3) and span (2, 1) travel as extras; the new widget is expected as
        // the page's last child.
        send(new Intent("com.dorvivia.launcher.ACTION_ADD_CUSTOM_WIDGET_EVENT")
                .putExtra("extra_widget_componentname", provider.provider).putExtra("extra_widget_screen", 0L)
                .putExtra("extra_widget_cell", new int[]{0, 3}).putExtra("extra_widget_span", new int[]{2, 1}));
        // Null means no store activity was started for an installed provider.
        assertEquals(null, shadowOf(launcher.getApplication()).getNextStartedActivity());
        View widget = launcher.mWorkspace.getScreenWithId(0).getChildAt(launcher.mWorkspace.getScreenWithId(0)
                .getChildCount() - 1);
        assertTrue(widget instanceof LauncherAppWidgetHostView);
        assertEquals(provider.provider, ((LauncherAppWidgetHostView) widget).getAppWidgetInfo().provider);

        launcher.getModel().startLoader(); // as after an app install: the widget is bound again
        TestApps.idle();
        // The page is fetched again after the reload, and the widget is still expected as its last
        // child.
        CellLayout page = launcher.mWorkspace.getScreenWithId(0);
        widget = page.getChildAt(page.getChildCount() - 1);
        assertEquals(provider.provider, ((LauncherAppWidgetHostView) widget).getAppWidgetInfo().provider);
        // No provider is installed for com.example.news, so this event has to fall back to a
        // started activity whose data mentions the package.
        send(new Intent("com.dorvivia.launcher.ACTION_ADD_CUSTOM_WIDGET_EVENT")
                .putExtra("extra_widget_componentname", new ComponentName("com.example.news", "n.Provider")));
        assertTrue(shadowOf(launcher.getApplication()).getNextStartedActivity().getDataString().contains("news"));
    }
}
