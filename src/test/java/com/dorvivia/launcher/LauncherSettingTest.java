/*
 * Tests the launcher's settings screens through Robolectric. open builds LauncherSetting, click
 * fires a preference's click listener directly, and dialog drains the main looper before fetching
 * the newest dialog, so a dialog posted by a listener is showing. press and find are
 * package-visible static helpers that search a dialog's view tree for a labelled button or for any
 * view matching a predicate. Effects are checked through SettingData, the launcher provider, the
 * activities and services started, component enabled states and the process shadow.
 */
package com.dorvivia.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.widget.ListView;
import android.widget.NumberPicker;

import com.dorvivia.launcher.setting.data.SettingData;
import com.dorvivia.launcher.setting.sub.HomeReset;
import com.dorvivia.launcher.setting.sub.MaterialListPreference;
import com.welrovan.atop.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LauncherSettingTest {

    private static LauncherSetting open() {
        return Robolectric.buildActivity(LauncherSetting.class).setup().get();
    }

    /**
     * Calls the listener itself instead of simulating a tap on the list row.
     */
    private static void click(LauncherSetting setting, String key) {
        Preference pref = setting.findPreference(key);
        pref.getOnPreferenceClickListener().onPreferenceClick(pref);
    }

    /**
     * Idles first because a dialog may be posted to the main looper instead of being shown at
     * once.
     */
    private static Dialog dialog() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void settingsButtonOpensSettingsAndToolbarSwitchStartsTheService() {
        // Uses the local RuntimeEnvironment() helper defined below.
        SettingData.setIsFirstRunWelcome(RuntimeEnvironment(), false);
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        // One click is expected to start both an ad popup for an unpaid user and LauncherSetting.
        launcher.findViewById(R.id.settings_button).performClick();
        Intent popup = shadowOf(launcher).getNextStartedActivity(); // the last started
        assertEquals("an unpaid user gets the settings' ad popup", "setting", popup.getStringExtra("extra_popup_ad_param"));
        assertTrue(popup.getBooleanExtra("extra_only_ad", false));
        assertEquals(LauncherSetting.class.getName(),
                shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());

        LauncherSetting setting = open();
        assertEquals(null, setting.findPreference("pref_test")); // the ad-free test switch is not shipped
        CheckBoxPreference toolbar = (CheckBoxPreference) setting.findPreference("pref_enable_notification_toolbar");
        // Calls the change listener with true, as a user check would.
        toolbar.getOnPreferenceChangeListener().onPreferenceChange(toolbar, true);
        Intent started;
        // Skips started services that have no action until the toolbar command turns up.
        do {
            started = shadowOf(setting).getNextStartedService();
        } while (started.getAction() == null);
        assertEquals("com.dorvivia.launcher.ACTION_NOTIFICATION_TOOLBAR", started.getAction());
        assertEquals(100, started.getIntExtra("extra_tools_notify_operation", 0));
    }

    /**
     * Shares its name with the Robolectric class, so inside this file that class has to be written
     * with its full package; returns the test application.
     */
    private static android.content.Context RuntimeEnvironment() {
        return org.robolectric.RuntimeEnvironment.getApplication();
    }

    /** The pickers stay inside their bounds and start from the current grid; confirm stores the grid. */
    @Test
    public void gridSizeDialogsAreBoundedAndStoreTheGrid() {
        LauncherSetting setting = open();
        // The desktop grid pickers allow rows 3 to 8 and columns 3 to 7, and open at the stored
        // values.
        click(setting, "pref_desktop_grid_size");
        Dialog d = dialog();
        NumberPicker rows = d.findViewById(R.id.grid_rows);
        NumberPicker columns = d.findViewById(R.id.grid_columns);
        assertEquals(3, rows.getMinValue());
        assertEquals(8, rows.getMaxValue());
        assertEquals(3, columns.getMinValue());
        assertEquals(7, columns.getMaxValue());
        assertEquals(SettingData.getDesktopGridRow(setting), rows.getValue());
        // Choosing 6 rows and confirming stores 6 and sets the summary to "6 x <columns>".
        rows.setValue(6);
        press(d, R.string.confirm);
        assertEquals(6, SettingData.getDesktopGridRow(setting));
        assertEquals("6 x " + SettingData.getDesktopGridColumn(setting),
                setting.findPreference("pref_desktop_grid_size").getSummary().toString());

        // A stored 9 is above the folder picker's range of 2 to 6, so the picker opens at 6 and
        // confirming saves 6.
        SettingData.setMaxFolderGridRow(setting, 9);
        setting = open();
        click(setting, "pref_max_folder_grid_size");
        d = dialog();
        rows = d.findViewById(R.id.grid_rows);
        assertEquals(2, rows.getMinValue());
        assertEquals(6, rows.getMaxValue());
        assertEquals(6, rows.getValue());
        press(d, R.string.confirm);
        assertEquals(6, SettingData.getMaxFolderGridRow(setting));
    }

    @Test
    public void backupThenRestoreGivesBackDesktopAndSettings() {
        LauncherSetting setting = open();
        // One desktop row for the clock at cell (1, 2) on screen 0, counted before the backup.
        ContentValues item = new ContentValues();
        item.put("title", "Clock");
        item.put("intent", "#Intent;component=com.android.deskclock/.Clock;end");
        item.put("container", -100);
        item.put("screen", 0);
        item.put("cellX", 1);
        item.put("cellY", 2);
        item.put("itemType", 0);
        setting.getContentResolver().insert(LauncherProvider.CONTENT_URI, item);
        int itemsBefore = count(setting);
        SettingData.setDesktopGridRow(setting, 7);

        // The backup dialog takes the name "mine", which the restore list later shows.
        click(setting, "pref_backup");
        Dialog d = dialog();
        ((android.widget.EditText) d.findViewById(R.id.backup_name)).setText("mine");
        press(d, R.string.confirm);

        // Rows are wiped and the grid changed, so a successful restore is visible.
        setting.getContentResolver().delete(LauncherProvider.CONTENT_URI, null, null);
        SettingData.setDesktopGridRow(setting, 4);
        assertEquals(0, count(setting));

        click(setting, "pref_restore_backup");
        ListView list = dialog().findViewById(R.id.backup_list);
        assertEquals("mine", list.getAdapter().getItem(0));
        // Choosing the backup brings back the row count and grid row 7, and the process is
        // expected to have been killed.
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertEquals(itemsBefore, count(setting));
        assertEquals(7, SettingData.getDesktopGridRow(setting));
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    private static int count(LauncherSetting setting) {
        // Counts all rows in the launcher provider.
        try (Cursor c = setting.getContentResolver().query(LauncherProvider.CONTENT_URI, null, null, null, null)) {
            return c.getCount();
        }
    }

    /** Switching the default-launcher on opens the home chooser through HomeReset; the rate dialog rates. */
    @Test
    public void defaultLauncherSwitchAndRateDialog() {
        LauncherSetting setting = open();
        CheckBoxPreference def = (CheckBoxPreference) setting.findPreference("pref_set_default_launcher");
        // Unchecked first, so turning it on is a change from off.
        def.setChecked(false); // as while another home app is the default
        def.getOnPreferenceChangeListener().onPreferenceChange(def, true);
        // The dialog's button carries the preference title as its label; pressing it should start
        // a home chooser and leave HomeReset disabled.
        press(dialog(), R.string.pref_set_default_launcher_title);
        shadowOf(Looper.getMainLooper()).idle();
        Intent home = shadowOf(setting).getNextStartedActivity();
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, setting.getPackageManager()
                .getComponentEnabledSetting(new ComponentName(setting, HomeReset.class)));
        // The checkbox is expected to match whatever isDefaultLauncher reports afterwards.
        assertEquals(LauncherSetting.isDefaultLauncher(setting), def.isChecked());

        click(setting, "pref_feedback_rate");
        dialog().findViewById(R.id.rate).performClick();
        // The store launch follows a delay, so the looper is advanced three seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent store = shadowOf(setting).getNextStartedActivity();
        // A web store link is rewritten to the market form, so either form passes.
        assertEquals("market://details?id=" + setting.getPackageName(), store.getDataString().replace(
                "https://play.google.com/store/apps/details?id=", "market://details?id="));
        // Rating also records a preference and a .rate file under FileUtil's base path.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(setting).getBoolean("key_already_rate", false));
        assertTrue(new java.io.File(com.dorvivia.launcher.util.FileUtil.getBasePath(), ".rate").isFile());
    }

    /** With the charging switch on, plugging the charger in shows the charging popup with its ad; off, nothing. */
    @Test
    public void chargingSwitchOnShowsChargingPopupOnPlugIn() {
        // Clears the singleton by reflection, so getInstance builds a fresh manager from this
        // test's context.
        org.robolectric.util.ReflectionHelpers.setStaticField(com.charging.model.ChargingManager.class, "sInstance", null);
        com.charging.model.ChargingManager.getInstance().init(RuntimeEnvironment()); // as the Application does
        LauncherSetting setting = open();
        setting.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        shadowOf(Looper.getMainLooper()).idle();
        // With the switch off, plugging in starts nothing.
        assertEquals("the switch is off at first", null, shadowOf(setting.getApplication()).getNextStartedActivity());

        CheckBoxPreference charging = (CheckBoxPreference) setting.findPreference("pref_enable_charging_screen");
        // Once the switch is on, plugging in starts the popup with extra_charging_ad; built from
        // that intent, the popup is expected to stay open after it is attached.
        charging.getOnPreferenceChangeListener().onPreferenceChange(charging, true);
        setting.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        shadowOf(Looper.getMainLooper()).idle();
        Intent popup = shadowOf(setting.getApplication()).getNextStartedActivity();
        assertTrue(popup.getBooleanExtra("extra_charging_ad", false));
        com.dorvivia.widget.ClearAdDialogActivity shown = Robolectric.buildActivity(
                com.dorvivia.widget.ClearAdDialogActivity.class, popup).setup().get();
        shown.onAttachedToWindow();
        assertFalse("the ad was ready, so the popup stays", shown.isFinishing());
    }

    /** A row commits its value; Cancel after an earlier choice keeps the value as it is. */
    @Test
    public void materialListCommitsTheChosenRowAndCancelKeepsTheValue() {
        DrawerPrefActivity drawer = Robolectric.buildActivity(DrawerPrefActivity.class).setup().get();
        MaterialListPreference style = (MaterialListPreference) drawer.findPreference("pref_drawer_orientation");
        style.getOnPreferenceClickListener();
        // Clicks position 0 of the preference screen, which the test expects to open the
        // orientation list dialog.
        drawer.getPreferenceScreen().onItemClick(null, null, 0, 0);
        ListView rows = findList(dialog());
        // Row 1 commits "Vertical".
        rows.performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Vertical", SettingData.getDrawerOrientation(drawer));

        // "List" is set directly, then the dialog is reopened and cancelled; the stored
        // orientation stays "List".
        style.setValue("List");
        drawer.getPreferenceScreen().onItemClick(null, null, 0, 0);
        press(dialog(), R.string.cancel);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("List", SettingData.getDrawerOrientation(drawer));
    }

    private static ListView findList(Dialog d) {
        return (ListView) find(d, v -> v instanceof ListView);
    }

    /** Clicks the dialog's button with the text. */
    static void press(Dialog d, int text) {
        // contentEquals compares the label with the button's CharSequence text, whatever class
        // that text is.
        String label = d.getContext().getString(text);
        find(d, v -> v instanceof android.widget.Button && label.contentEquals(((android.widget.Button) v).getText()))
                .performClick();
    }

    /**
     * Walks the tree breadth-first from the decor view and returns the first view the predicate
     * accepts; if none matches, the test fails.
     */
    static android.view.View find(Dialog d, java.util.function.Predicate<android.view.View> test) {
        java.util.ArrayDeque<android.view.View> views = new java.util.ArrayDeque<>();
        views.add(d.getWindow().getDecorView());
        while (!views.isEmpty()) {
            android.view.View v = views.poll();
            if (test.test(v)) {
                return v;
            }
            if (v instanceof android.view.ViewGroup) {
                for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                    views.add(((android.view.ViewGroup) v).getChildAt(i));
                }
            }
        }
        throw new AssertionError("not in the dialog");
    }
    /** The icon-theme row shows the applied theme's icon, found among the installed themes. */
    @Test
    public void iconThemeRowShowsTheAppliedThemesIcon() throws Exception {
        ComponentName theme = new ComponentName("com.example.theme", "com.example.theme.Main");
        // An activity answering the theme intent action is registered, so the setting finds it
        // among the installed themes.
        shadowOf(RuntimeEnvironment().getPackageManager()).addActivityIfNotPresent(theme);
        shadowOf(RuntimeEnvironment().getPackageManager()).addIntentFilterForActivity(theme,
                new android.content.IntentFilter("com.gau.go.launcherex.theme"));
        SettingData.setThemePackageName(RuntimeEnvironment(), "com.example.theme");
        LauncherSetting setting = open();
        shadowOf(Looper.getMainLooper()).idle();
        // The row is built through getView, and the first child of its widget frame must be an
        // image.
        android.view.View row = setting.pref_icon_theme.getView(null, new android.widget.FrameLayout(setting));
        android.view.ViewGroup frame = (android.view.ViewGroup) row.findViewById(android.R.id.widget_frame);
        assertTrue(frame.getChildAt(0) instanceof android.widget.ImageView);
    }
}
