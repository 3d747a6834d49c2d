/*
 * Builds the launcher's settings from a preference XML resource and ties each preference key to a
 * listener object, filling summaries from SettingData, shared preferences and a DeviceProfile.
 * When EXTRA_SCREEN is "pref_app_lock", onCreate loads only the app-lock resource and returns
 * before any field is set, so onResume, onDestroy and onBackPressed test pref_set_default_launcher
 * for null to tell that mode from the full one. Static helpers build the MaterialDialogs for
 * backups, imports, icon size and grids that the listeners call, and log clicks through Analytics.
 * Three receivers registered in onCreate and unregistered in onDestroy keep checkboxes and the
 * theme summary in step with broadcasts, while the static ThemeHandler, cleared in onDestroy,
 * carries the theme lookup back to the icon-theme preference. Leaving the screen may start the
 * rating flow, which animates a hint and then opens the store page.
 */
package com.dorvivia.launcher;

import com.dorvivia.launcher.setting.IconPreference;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.text.format.DateFormat;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvivia.analytics.Analytics;
import com.dorvivia.launcher.dialog.MaterialDialog;
import com.dorvivia.launcher.importdb.ImportDesktopDb;
import com.dorvivia.launcher.setting.data.SettingData;
import com.dorvivia.launcher.setting.sub.HomeReset;
import com.dorvivia.launcher.util.BackupUtil;
import com.dorvivia.launcher.util.HelpActivity;
import com.welrovan.atop.launcher.R;
import com.welrovan.theme.ThemeInfo;
import com.welrovan.theme.ThemeManager;

import java.util.List;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import com.dorvivia.launcher.util.AppUtil;
import com.dorvivia.launcher.util.FileUtil;
import java.io.File;
import java.io.IOException;

/**
 * The launcher's settings, opened from the launcher's settings button: the preference screens of
 * res/xml/launcher_setting.xml, each preference with the listener that handles it.
 * Extra EXTRA_SCREEN opens one of its screens directly ("pref_app_lock" the app-lock settings).
 */
public class LauncherSetting extends PreferenceActivity {
    /**
     * Read in onCreate: "pref_app_lock" loads the app-lock resource alone, while the key of any
     * PreferenceScreen in launcher_setting makes that screen the root once everything is wired;
     * other values and a missing extra leave the full top-level screen.
     */
    public static final String EXTRA_SCREEN = "extra_screen";
    /**
     * Request code for the activity picker started by showAppChooserAcivity; onActivityResult
     * stores the picked app only for this code.
     */
    static final int REQUEST_CHOOSE_APP = 1120;
    /**
     * On RESULT_OK with this code, onActivityResult starts a fresh instance of this activity on
     * the app-lock screen.
     */
    static final int REQUEST_LOCK = 1102;
    /** The desktop and folder grid dialogs' bounds: rows then columns, least and most. */
    static final int[] DESKTOP_GRID = {3, 8, 3, 7};
    /**
     * Same layout as DESKTOP_GRID, read by gridPickers as entries 2i and 2i+1 for picker i: folder
     * rows 2 to 6 and columns 2 to 6.
     */
    static final int[] FOLDER_GRID = {2, 6, 2, 6};
    /** The icon size dialog's bounds, in percent. */
    static final int MIN_ICON_SCALE = 50;
    /**
     * The icon-size seek bar spans MAX minus MIN, 100 steps, and adds MIN back, so progress 0
     * means 50 percent and progress 100 means 150.
     */
    static final int MAX_ICON_SCALE = 150;

    /**
     * Assigned in full-mode onCreate and re-read from shared preferences on each full-mode
     * onResume.
     */
    static CheckBoxPreference mMissedCallCount;
    static CheckBoxPreference mUnreadSMSCount;

    /**
     * Started by AnimRunnable on each run while it is not null.
     */
    AnimatorSet animSet;
    /**
     * Main-thread handler on which AnimRunnable reposts itself every 5000 ms; onDestroy removes
     * its pending posts, which ends that loop.
     */
    final Handler mHandler = new Handler();
    final Runnable animRunnable = new AnimRunnable(this);
    /**
     * When true, the next full-mode onResume rechecks whether this app is the home default and
     * then resets the flag to false.
     */
    boolean isUpdataDefaultLauncherSummarry;
    /**
     * Created in full-mode onCreate; its row and column counts feed the grid summaries and the
     * grid pickers' starting values.
     */
    DeviceProfile mProfile;

    /**
     * Unchecked by SidebarReceiver when the sidebar broadcast carries extra_boolean true.
     */
    CheckBoxPreference pref_destop_enable_infinite_scrolling;
    /**
     * Its checked state is reset from SettingData by ToolbarReceiver on each toolbar broadcast.
     */
    CheckBoxPreference pref_enable_notification_toolbar;
    CheckBoxPreference pref_desktop_hide_notification_bar;
    CheckBoxPreference pref_desktop_transparent_status_bar_clone;
    CheckBoxPreference pref_desktop_show_notification;
    /** Never on the shipped screen: its listener LauncherSetting$67 would set the ad-free state. */
    CheckBoxPreference pref_test;
    /**
     * Besides being the default-home checkbox, it marks full mode: it stays null when the activity
     * opens only the app-lock screen.
     */
    CheckBoxPreference pref_set_default_launcher;
    /**
     * Its summary shows the stored scale, such as "120%", and the icon-size dialog's confirm
     * button updates it.
     */
    Preference pref_desktop_icon_scale;
    Preference pref_max_folder_grid_size;
    Preference pref_desktop_grid_size;
    /**
     * Its summary holds the chosen theme's app name and its widget the applied theme's icon, set
     * by ThemeHandler message 0.
     */
    IconPreference pref_icon_theme;
    /** The icon-theme preference's handler: what 1 searches the themes, what 0 shows the applied one's icon. */
    static ThemeHandler sThemeHandler;
    /**
     * Set by showAppChooserAcivity before the picker opens, because the result only arrives later
     * in onActivityResult, which writes it under this preference's key; it keeps its value after
     * use.
     */
    private Preference mChoosingPref;

    /**
     * The receivers exist for the activity's whole life but are registered only in full mode, in
     * onCreate, and unregistered under the same condition in onDestroy.
     */
    private final BroadcastReceiver mSidebarReceiver = new SidebarReceiver(this);
    private final BroadcastReceiver mToolbarReceiver = new ToolbarReceiver(this);
    private final BroadcastReceiver mColorThemeReceiver = new ColorThemeReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before any resource loads so the app-lock request can skip the full screen
        // entirely.
        String open = getIntent().getStringExtra(EXTRA_SCREEN);
        // App-lock mode returns here: no field, receiver or handler is set up, which is why later
        // callbacks check pref_set_default_launcher for null.
        if ("pref_app_lock".equals(open)) {
            addPreferencesFromResource(R.xml.pref_app_lock);
            return;
        }
        addPreferencesFromResource(R.xml.launcher_setting);
        // Built after the resource is loaded so the grid summaries below and the grid dialogs can
        // read its current rows and columns.
        mProfile = new DeviceProfile(this);
        pref_destop_enable_infinite_scrolling = (CheckBoxPreference) findPreference("pref_destop_enable_infinite_scrolling");
        pref_enable_notification_toolbar = (CheckBoxPreference) findPreference("pref_enable_notification_toolbar");
        // A change listener, unlike the click listeners below, sees the new value before it is
        // stored and can reject it by returning false.
        pref_enable_notification_toolbar.setOnPreferenceChangeListener(new SettingNotificationToolbarChangeListener(this));
        findPreference("pref_enable_charging_screen").setOnPreferenceChangeListener(new SettingChargingScreenChangeListener(this));
        pref_set_default_launcher = (CheckBoxPreference) findPreference("pref_set_default_launcher");
        pref_set_default_launcher.setOnPreferenceChangeListener(new SettingDefaultLauncherChangeListener(this));
        // The checkbox shows how the system resolves the home intent right now, not the value
        // stored under the key.
        pref_set_default_launcher.setChecked(isDefaultLauncher(this));
        pref_desktop_hide_notification_bar = (CheckBoxPreference) findPreference("pref_desktop_hide_notification_bar");
        pref_desktop_hide_notification_bar.setOnPreferenceClickListener(new SettingHideNotificationBarClickListener(this));
        pref_desktop_transparent_status_bar_clone = (CheckBoxPreference) findPreference("pref_desktop_transparent_status_bar_clone");
        pref_desktop_transparent_status_bar_clone.setOnPreferenceClickListener(new SettingTransparentStatusBarClickListener(this));
        pref_desktop_show_notification = (CheckBoxPreference) findPreference("pref_desktop_show_notification");
        pref_desktop_show_notification.setOnPreferenceClickListener(new SettingShowNotificationClickListener(this));
        pref_desktop_icon_scale = findPreference("pref_desktop_icon_scale");
        pref_desktop_icon_scale.setOnPreferenceClickListener(new SettingIconScaleClickListener(this));
        pref_desktop_icon_scale.setSummary(SettingData.getDesktopIconScale(this) + "%");
        pref_desktop_grid_size = findPreference("pref_desktop_grid_size");
        pref_desktop_grid_size.setOnPreferenceClickListener(new SettingDesktopGridClickListener(this));
        // Shown as rows x columns, for example "5 x 4" for five rows and four columns.
        pref_desktop_grid_size.setSummary(mProfile.numRows + " x " + mProfile.numColumns);
        pref_max_folder_grid_size = findPreference("pref_max_folder_grid_size");
        // Logs the click, opens the folder grid dialog, and returns false so the preference's
        // default click handling still runs.
        pref_max_folder_grid_size.setOnPreferenceClickListener(p -> {
            GAOnPreferenceClick(p);
            showFolderGridDialog();
            return false;
        });
        pref_max_folder_grid_size.setSummary(mProfile.folderNumRows + " x " + mProfile.folderNumColumns);
        pref_icon_theme = (IconPreference) findPreference("pref_icon_theme");
        // The handler is created on the main thread; message 1, handled after onCreate returns,
        // searches the installed themes, and a match comes back as message 0 carrying the theme's
        // icon.
        sThemeHandler = new ThemeHandler(this);
        sThemeHandler.sendEmptyMessage(1);
        mMissedCallCount = (CheckBoxPreference) findPreference("pref_more_missed_call_count");
        mMissedCallCount.setOnPreferenceClickListener(new SettingMissedCallCountClickListener(this));
        mUnreadSMSCount = (CheckBoxPreference) findPreference("pref_more_unread_sms_count");
        mUnreadSMSCount.setOnPreferenceClickListener(new SettingUnreadSmsCountClickListener(this));
        // Each key must exist in launcher_setting, since click calls a method on findPreference's
        // result without a null check.
        click("pref_privacy_policy", new SettingPrivacyPolicyClickListener(this));
        click("pref_show_tutorial", new SettingTutorialClickListener(this));
        click("pref_rate", new SettingRateClickListener(this));
        click("pref_restore_default", new SettingRestoreDefaultClickListener(this));
        click("pref_restart", new SettingRestartClickListener(this));
        click("pref_import_desktop", new SettingImportDesktopClickListener(this));
        click("pref_backup", new SettingBackupClickListener(this));
        click("pref_restore_backup", new SettingRestoreBackupClickListener(this));
        click("pref_exit", new SettingExitClickListener(this));
        click("pref_update", new SettingUpdateClickListener(this));
        click("pref_feedback_rate", new SettingFeedbackRateClickListener(this));
        click("pref_drawer_setting", new SettingDrawerClickListener(this));
        click("pref_night_mode", new SettingNightModeClickListener(this));
        click("pref_app_lock", new SettingAppLockClickListener(this));
        click("pref_badge_apps", new SettingBadgeAppsClickListener(this));
        click("pref_sidebar_setting", new SettingSidebarClickListener(this));
        // When no theme name is stored, the summary falls back to the default theme's name string.
        pref_icon_theme.setSummary(PreferenceManager.getDefaultSharedPreferences(this)
                .getString("pref_theme_app_name", getString(R.string.quick_setting_theme_default)));
        // ThemeManager is initialised before the picker opens; the callback stores the chosen
        // package and name in SettingData and updates the summary, and true marks the click as
        // handled.
        pref_icon_theme.setOnPreferenceClickListener(p -> {
            GAOnPreferenceClick(p);
            ThemeManager themes = new ThemeManager();
            themes.init();
            themes.selectTheme(this, theme -> {
                ThemeInfo info = (ThemeInfo) theme;
                SettingData.setThemePackageName(this, info.getPackageName());
                SettingData.setThemeAppName(this, info.getAppName());
                pref_icon_theme.setSummary(info.getAppName());
            });
            return true;
        });
        // Parallel with chooserListeners: entry i of each belongs together, so the two arrays need
        // the same length and order.
        String[] choosers = {"pref_notification_dock_default_phone", "pref_notification_dock_default_message",
                "pref_guesture_swipe_down_app", "pref_guesture_double_tap_app"};
        Preference.OnPreferenceClickListener[] chooserListeners = {new SettingDockPhoneAppClickListener(this),
                new SettingDockMessageAppClickListener(this), new SettingSwipeDownAppClickListener(this), new SettingDoubleTapAppClickListener(this)};
        for (int i = 0; i < choosers.length; i++) {
            click(choosers[i], chooserListeners[i]);
            // Fills the summary with the stored app's label at once, before any new choice is
            // made.
            showAppSummary(findPreference(choosers[i]));
        }
        // Every sub-screen gets a listener that logs the click and titles the screen's dialog; the
        // default branch serves pref_about, the last key.
        String[] screens = {"pref_common", "pref_desktop", "pref_dock", "pref_folder", "pref_theme", "pref_gesture",
                "pref_more", "pref_about"};
        for (String key : screens) {
            PreferenceScreen screen = (PreferenceScreen) findPreference(key);
            Preference.OnPreferenceClickListener l;
            switch (key) {
                case "pref_common": l = new CommonScreenClickListener(this, screen); break;
                case "pref_desktop": l = new DesktopScreenClickListener(this, screen); break;
                case "pref_dock": l = new DockScreenClickListener(this, screen); break;
                case "pref_folder": l = new FolderScreenClickListener(this, screen); break;
                case "pref_theme": l = new ThemeScreenClickListener(this, screen); break;
                case "pref_gesture": l = new GestureScreenClickListener(this, screen); break;
                case "pref_more": l = new MoreScreenClickListener(this, screen); break;
                default: l = new AboutScreenClickListener(this, screen); break;
            }
            screen.setOnPreferenceClickListener(l);
        }
        // Registered after every preference field is assigned, so a broadcast arriving from now on
        // finds them set.
        registerReceiver(mSidebarReceiver,
                new IntentFilter("com.dorvivia.launcher.LauncherSetting.ACTION_CHANGE_BY_SIDEBAR_GOOGLENOW"));
        registerReceiver(mToolbarReceiver, new IntentFilter("com.dorvivia.launcher.ACTION_NOTIFICATION_TOOLBAR_CHANGED"));
        registerReceiver(mColorThemeReceiver, new IntentFilter("com.dorvivia.launcher.ACTION_COLOR_THEME_SETTING"));
        // Swaps the root for the requested sub-screen; a key that is absent or names a plain
        // preference leaves the top level showing.
        if (open != null && findPreference(open) instanceof PreferenceScreen) {
            setPreferenceScreen((PreferenceScreen) findPreference(open));
        }
    }

    /**
     * A missing key throws a NullPointerException here, during onCreate.
     */
    private void click(String key, Preference.OnPreferenceClickListener listener) {
        findPreference(key).setOnPreferenceClickListener(listener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Null only in app-lock mode, where the other fields used below are null too.
        if (pref_set_default_launcher != null) {
            if (isUpdataDefaultLauncherSummarry) {
                pref_set_default_launcher.setChecked(isDefaultLauncher(this));
                isUpdataDefaultLauncherSummarry = false;
            }
            // Reloads both checkboxes from SharedPreferences with false as the default, so a value
            // stored while the activity was paused shows on return.
            mMissedCallCount.setChecked(mMissedCallCount.getSharedPreferences().getBoolean(mMissedCallCount.getKey(), false));
            mUnreadSMSCount.setChecked(mUnreadSMSCount.getSharedPreferences().getBoolean(mUnreadSMSCount.getKey(), false));
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the self-posting loop so no run reaches the activity after it is destroyed.
        mHandler.removeCallbacks(animRunnable);
        // searchGOLauncherTheme checks this field for null, so clearing it stops theme results
        // from being posted for a destroyed activity.
        sThemeHandler = null;
        // Mirrors the registration condition in onCreate; unregistering a receiver that was never
        // registered throws IllegalArgumentException.
        if (pref_set_default_launcher != null) {
            unregisterReceiver(mSidebarReceiver);
            unregisterReceiver(mToolbarReceiver);
            unregisterReceiver(mColorThemeReceiver);
        }
        super.onDestroy();
    }

    /**
     * Stored dock values are flattened component names and gesture values intent URIs; both end up
     * as a flattened name before the label lookup. A null value, nothing chosen yet, leaves the
     * summary from the XML.
     */
    private void showAppSummary(Preference pref) {
        String cn = getPreferenceManager().getSharedPreferences().getString(pref.getKey(), null);
        // A gesture URI, as written by onActivityResult, is parsed back to its component; a URI
        // that fails to parse, or one without a component, leaves the summary unchanged.
        if (cn != null && pref.getKey().startsWith("pref_guesture_")) {
            try {
                ComponentName app = Intent.parseUri(cn, 0).getComponent();
                cn = app == null ? null : app.flattenToString();
            } catch (java.net.URISyntaxException e) {
                return;
            }
        }
        // Strings that do not form a "package/class" name are skipped.
        if (cn == null || ComponentName.unflattenFromString(cn) == null) {
            return;
        }
        try {
            // The summary becomes the activity's label; if the package is no longer installed, the
            // raw name, for example "com.example.app/.Main", is shown instead.
            pref.setSummary(getPackageManager().getActivityInfo(ComponentName.unflattenFromString(cn), 0)
                    .loadLabel(getPackageManager()));
        } catch (PackageManager.NameNotFoundException e) {
            pref.setSummary(cn);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_LOCK && resultCode == RESULT_OK) {
            // The new instance opens with EXTRA_SCREEN set, on top of this one.
            startActivity(new Intent(this, LauncherSetting.class).putExtra(EXTRA_SCREEN, "pref_app_lock"));
        }
        // Needs a successful result, a picked component and a pending preference; a cancelled
        // picker leaves the stored value as it was.
        if (requestCode == REQUEST_CHOOSE_APP && resultCode == RESULT_OK && data != null
                && data.getComponent() != null && mChoosingPref != null) {
            // a gesture keeps the intent it runs as a URI (GestureActionUtil), the dock apps their component
            String app = mChoosingPref.getKey().startsWith("pref_guesture_")
                    ? new Intent(Intent.ACTION_MAIN).setComponent(data.getComponent()).toUri(0)
                    : data.getComponent().flattenToString();
            // apply writes to disk asynchronously, but the in-memory preferences already hold the
            // new value when showAppSummary reads it next.
            mChoosingPref.getEditor().putString(mChoosingPref.getKey(), app).apply();
            showAppSummary(mChoosingPref);
        }
    }

    /** Opens the system's activity picker for the apps; the chosen app is stored under the preference's key. */
    static void showAppChooserAcivity(LauncherSetting activity, Preference pref) {
        // Remembered on the activity because the result comes back through onActivityResult, not
        // to this method.
        activity.mChoosingPref = pref;
        // The query intent lists only activities in the launcher category, the ones an app drawer
        // shows.
        Intent apps = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // ACTION_PICK_ACTIVITY returns an intent whose component is the chosen activity; the
        // preference's title heads the picker.
        Intent pick = new Intent(Intent.ACTION_PICK_ACTIVITY).putExtra(Intent.EXTRA_INTENT, apps)
                .putExtra(Intent.EXTRA_TITLE, pref.getTitle());
        activity.startActivityForResult(pick, REQUEST_CHOOSE_APP);
    }

    static void GAOnPreferenceClick(Preference pref) {
        // For key pref_rate the event action is "click_pref_rate" under the "Setting" category.
        Analytics.logEvent(pref.getContext(), "Setting", "click_" + pref.getKey());
    }

    static void GAOnPreferenceChange(Preference pref, Object newValue) {
        // The value is appended as text: a checkbox turned on under pref_enable_charging_screen
        // logs "change_pref_enable_charging_screen_true".
        Analytics.logEvent(pref.getContext(), "Setting", "change_" + pref.getKey() + "_" + newValue);
    }

    /** Records the use of a prime (paid) feature from the screen. */
    public static void GAOnPrimeFeatureEnable(String screen, String feature, Context context) {
        // Screen and feature are joined with an underscore, so "desktop" and "grid" give
        // "desktop_grid" under "PrimeFeature".
        Analytics.logEvent(context, "PrimeFeature", screen + "_" + feature);
    }

    static void GAOnImportAndGuide(String action, String label, Context context) {
        // Passes action and label through unchanged, without the "Setting" category the click and
        // change helpers add.
        Analytics.logEvent(context, action, label);
    }

    /** Gives the sub-screen's dialog, shown after this click, the screen's title. */
    static void initDialogActionBar(final PreferenceScreen screen) {
        // Posted rather than run now, because the screen's dialog is created by the default click
        // handling that runs after the listener returns false. If the dialog or its action bar is
        // still absent when the post runs, the title is left as is.
        new Handler().post(() -> {
            Dialog dialog = screen.getDialog();
            if (dialog != null && dialog.getActionBar() != null) {
                dialog.getActionBar().setTitle(screen.getTitle());
            }
        });
    }

    static void privacyPolicyIntent(Context context) {
        // HelpActivity picks what it shows from the switch_webview_select extra.
        context.startActivity(new Intent(context, HelpActivity.class).putExtra("switch_webview_select", 205));
    }

    /**
     * Shows where to tap (a circle running down to the five stars, twice), then opens the launcher's page in the
     * app store and remembers that the user went to rate.
     */
    public static void rate(Activity activity) {
        // The dialog body is a vertical column with the circle image above the guide text.
        MaterialDialog dialog = new MaterialDialog(activity);
        ImageView circleView = new ImageView(activity);
        circleView.setImageResource(R.drawable.rate_circle);
        TextView stars = new TextView(activity);
        stars.setText(R.string.rate_guide);
        LinearLayout guide = new LinearLayout(activity);
        guide.setOrientation(LinearLayout.VERTICAL);
        guide.addView(circleView);
        guide.addView(stars);
        dialog.setView(guide);
        AnimatorSet circleAnim = new AnimatorSet();
        // In each play the circle moves 60 pixels down while fading from full opacity to 0.3, over
        // 400 ms.
        circleAnim.play(ObjectAnimator.ofFloat(circleView, "translationY", 0, 60)).with(
                ObjectAnimator.ofFloat(circleView, "alpha", 1, 0.3f));
        circleAnim.setDuration(400);
        // The listener replays the circle once more, giving two plays, 800 ms in all.
        circleAnim.addListener(new RateCircleAnimListener(circleAnim, circleView));
        // A 1600 ms timer with no target; only its end matters, when RateStoreAnimListener closes
        // the dialog and opens the store.
        ValueAnimator toStore = ValueAnimator.ofFloat(0, 1).setDuration(1600);
        toStore.addListener(new RateStoreAnimListener(dialog, activity));
        dialog.show();
        // The circle starts from a posted task after the dialog is shown, while the store timer
        // starts at once; both circle plays fit within the timer's 1600 ms.
        new Handler().post(new RateCircleStarter(circleAnim));
        toStore.start();
    }

    /** Leaving the settings asks once for a rating, then after "later" again on the eighth leave. */
    @Override
    public void onBackPressed() {
        android.content.SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Counts the back presses left before the next rating prompt; the "Later" button sets it
        // to 8.
        int later = prefs.getInt("key_later_counts", 0);
        // Leaves without asking in app-lock mode, once rated, or while the count is above zero.
        // Trace after "Later": presses see 8 down to 1 and store 7 down to 0, then the ninth press
        // sees 0 and asks again.
        if (pref_set_default_launcher == null || prefs.getBoolean("key_already_rate", false) || later > 0) {
            // Math.max keeps the count at zero instead of going negative when it is already 0.
            prefs.edit().putInt("key_later_counts", Math.max(0, later - 1)).apply();
            super.onBackPressed();
            return;
        }
        // Showing the prompt consumes this back press; the activity stays open until a later
        // press.
        MaterialDialog dialog = new MaterialDialog(this);
        dialog.setTitle(R.string.settings_rate).setMessage(R.string.rate_ask)
                .setNegativeButton(R.string.rate_later, new RateLaterClickListener(this, this, dialog))
                .setPositiveButton(R.string.settings_rate, new RateNowClickListener(this, this, dialog)).show();
    }

    /** Backs up the desktop and settings under a name (today's date unless changed). */
    static void createBackupDialog(Context context) {
        MaterialDialog dialog = new MaterialDialog(context);
        EditText name = new EditText(context);
        name.setId(R.id.backup_name);
        // The default follows the pattern yyyy-MM-dd_HH-mm, so two backups started within the same
        // minute get the same default name.
        name.setText(DateFormat.format("yyyy-MM-dd_HH-mm", System.currentTimeMillis()));
        // The confirm listener holds the EditText and reads it when pressed, so edits made in the
        // dialog count.
        dialog.setTitle(R.string.settings_backup).setContentView(name)
                .setPositiveButton(R.string.confirm, new SettingBackupConfirmClickListener(name, context, dialog))
                .setNegativeButton(R.string.cancel, null).show();
    }

    /** Lists the backups; the chosen one replaces the desktop and settings, and the launcher restarts. */
    void createRestoreDialog() {
        // Read once; list positions index this array.
        final String[] names = BackupUtil.listBackups();
        final MaterialDialog dialog = new MaterialDialog(this);
        // With no backups, a message replaces the list and nothing can be restored.
        if (names.length == 0) {
            dialog.setTitle(R.string.settings_restore_backup).setMessage(R.string.no_backup)
                    .setNegativeButton(R.string.ok, null).show();
            return;
        }
        ListView list = new ListView(this);
        list.setId(R.id.backup_list);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((parent, view, position, id) -> {
            // Dismissed first so the dialog is gone before the restore runs and the process ends.
            dialog.dismiss();
            try {
                // After restoring, the process is killed so the launcher starts again from the
                // restored data; any exception leaves the process running and shows an error toast
                // instead.
                BackupUtil.restoreData(this, names[position]);
                Analytics.logEvent(getApplicationContext(), "launcher_restart_from_restore");
                android.os.Process.killProcess(android.os.Process.myPid());
            } catch (Exception e) {
                Toast.makeText(this, R.string.pref_error, Toast.LENGTH_SHORT).show();
            }
        });
        dialog.setTitle(R.string.settings_restore_backup).setContentView(list)
                .setNegativeButton(R.string.cancel, null).show();
    }

    /** Lists the other home apps; a tap imports that launcher's desktop icons. */
    static void showImportDialog(final Context context, boolean isImportDesktop) {
        // Found once when the dialog opens; the names array and the list positions follow this
        // list's order.
        final List<ImportDesktopDb> launchers = ImportDesktopDb.findLaunchers(context);
        final MaterialDialog dialog = new MaterialDialog(context);
        if (launchers.isEmpty()) {
            dialog.setTitle(R.string.settings_import_desktop).setMessage(R.string.no_other_launcher)
                    .setNegativeButton(R.string.ok, null).show();
            return;
        }
        String[] names = new String[launchers.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = launchers.get(i).getAppName();
        }
        ListView list = new ListView(context);
        list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, names));
        // isImportDesktop reaches only this listener; the import below runs regardless of it.
        final SettingImportLauncherItemClickListener guide = new SettingImportLauncherItemClickListener(isImportDesktop, launchers, context);
        list.setOnItemClickListener((parent, view, position, id) -> {
            // The guide listener handles the tap first, then the chosen launcher's desktop is
            // imported.
            guide.onItemClick(parent, view, position, id);
            int count = launchers.get(position).importDesktop(context);
            // A negative count shows the error text, otherwise the number of imported items, 0
            // included.
            Toast.makeText(context, count < 0 ? context.getString(R.string.pref_error)
                    : context.getString(R.string.imported_count, count), Toast.LENGTH_SHORT).show();
            dialog.dismiss();
        });
        dialog.setTitle(R.string.settings_import_desktop).setContentView(list)
                .setNegativeButton(R.string.cancel, null).show();
    }

    /** Hiding the status bar: offers to open the notifications by swiping down on the desktop instead. */
    static void showNoticesDialog(Context context, CheckBoxPreference pref) {
        MaterialDialog dialog = new MaterialDialog(context);
        // The confirm listener gets the checkbox so it can act on it once the user agrees; Cancel
        // only closes the dialog.
        dialog.setTitle(R.string.settings_hide_notification_bar).setMessage(R.string.hide_notification_bar_notice)
                .setPositiveButton(R.string.ok, new SettingSwipeDownNoticeConfirmClickListener(context, pref, dialog))
                .setNegativeButton(R.string.cancel, null).show();
    }

    /** The app lock needs a pattern first. */
    static void showNoticesPrefDialog(Context context) {
        MaterialDialog dialog = new MaterialDialog(context);
        // The positive button leads to setting a pattern through its listener.
        dialog.setTitle(R.string.settings_app_lock).setMessage(R.string.app_lock_notice)
                .setPositiveButton(R.string.settings_change_pattern, new SettingLockPatternNoticeClickListener(context, dialog))
                .setNegativeButton(R.string.cancel, null).show();
    }

    /** The icon size dialog (the desktop's icons, in percent). */
    static void showIconScaleDialog(LauncherSetting setting, final Context context, final Preference pref) {
        final MaterialDialog dialog = new MaterialDialog(context);
        final SeekBar bar = new SeekBar(context);
        bar.setId(R.id.icon_scale_bar);
        // A maximum of 100 gives progress 0 to 100 for 50 to 150 percent.
        bar.setMax(MAX_ICON_SCALE - MIN_ICON_SCALE);
        // A stored 120 becomes progress 70; SeekBar clamps a stored value outside the range to 0
        // or 100.
        bar.setProgress(SettingData.getDesktopIconScale(context) - MIN_ICON_SCALE);
        dialog.setTitle(R.string.settings_icon_scale).setContentView(bar)
                .setPositiveButton(R.string.confirm, v -> {
                    // Progress 70 gives back 120, which is stored and shown as "120%".
                    int percent = bar.getProgress() + MIN_ICON_SCALE;
                    SettingData.setDesktopIconScale(context, percent);
                    pref.setSummary(percent + "%");
                    dialog.dismiss();
                }).setNegativeButton(R.string.cancel, null).show();
    }

    /** The desktop grid dialog: rows and columns. */
    static void showDesktopGridDialog(LauncherSetting setting, LauncherSetting activity) {
        MaterialDialog dialog = new MaterialDialog(activity);
        // The pickers start at the profile's rows and columns, clamped into DESKTOP_GRID.
        NumberPicker[] pickers = gridPickers(activity, DESKTOP_GRID, setting.mProfile.numRows,
                setting.mProfile.numColumns);
        // Both pickers share one parent row, so the dialog shows that row.
        dialog.setTitle(R.string.settings_desktop_grid).setContentView((android.view.View) pickers[0].getParent())
                .setPositiveButton(R.string.confirm, new SettingDesktopGridConfirmClickListener(setting, pickers[0], pickers[1], activity, dialog))
                .setNegativeButton(R.string.cancel, null).show();
    }

    void showFolderGridDialog() {
        MaterialDialog dialog = new MaterialDialog(this);
        // Same as the desktop dialog, with FOLDER_GRID and the folder counts; this activity is
        // passed both as setting and as context.
        NumberPicker[] pickers = gridPickers(this, FOLDER_GRID, mProfile.folderNumRows, mProfile.folderNumColumns);
        dialog.setTitle(R.string.settings_folder_grid).setContentView((android.view.View) pickers[0].getParent())
                .setPositiveButton(R.string.confirm, new SettingFolderGridConfirmClickListener(this, pickers[0], pickers[1], this, dialog))
                .setNegativeButton(R.string.cancel, null).show();
    }

    /** Two pickers side by side (ids grid_rows and grid_columns) within the bounds, at the current values. */
    static NumberPicker[] gridPickers(Context context, int[] bounds, int rows, int columns) {
        // A LinearLayout lays children out horizontally by default, so the pickers sit side by
        // side; callers reach it through a picker's getParent.
        LinearLayout row = new LinearLayout(context);
        NumberPicker[] pickers = new NumberPicker[2];
        int[] values = {rows, columns};
        int[] ids = {R.id.grid_rows, R.id.grid_columns};
        for (int i = 0; i < 2; i++) {
            pickers[i] = new NumberPicker(context);
            pickers[i].setId(ids[i]);
            // Picker 0 takes bounds 0 and 1 (rows), picker 1 takes bounds 2 and 3 (columns).
            pickers[i].setMinValue(bounds[2 * i]);
            pickers[i].setMaxValue(bounds[2 * i + 1]);
            // Clamped so an out-of-range profile value still shows: desktop rows 10 with bounds 3
            // to 8 show 8, and columns 2 with bounds 3 to 7 show 3.
            pickers[i].setValue(Math.max(bounds[2 * i], Math.min(bounds[2 * i + 1], values[i])));
            row.addView(pickers[i]);
        }
        return pickers;
    }

    public static boolean isDefaultLauncher(Context context) {
        // MATCH_DEFAULT_ONLY resolves the home intent the way a home press would.
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        ResolveInfo info = context.getPackageManager().resolveActivity(home, PackageManager.MATCH_DEFAULT_ONLY);
        // With no default chosen, the resolved activity is the system chooser, whose package
        // differs, so the result is false.
        return info != null && info.activityInfo != null
                && context.getPackageName().equals(info.activityInfo.packageName);
    }

    /**
     * Lets the user pick the default home app again: a second home activity (HomeReset) is switched on, which
     * clears the remembered default, the home chooser is opened, and HomeReset is switched off again.
     */
    public static void makeDefaultLauncherPre(Context context) {
        PackageManager pm = context.getPackageManager();
        ComponentName reset = new ComponentName(context, HomeReset.class);
        // DONT_KILL_APP keeps this process alive while the component's state changes.
        pm.setComponentEnabledSetting(reset, PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);
        // Starting home while a second candidate is enabled brings up the chooser; NEW_TASK is
        // needed when the context is not an activity.
        context.startActivity(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        // Switched off right after startActivity returns, not after the user picks.
        pm.setComponentEnabledSetting(reset, PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
    }

    /** Looks among the themes answering this action for the applied one, and has its icon shown. */
    static void searchGOLauncherTheme(Context context, String action) {
        // Only the stored theme package can match; one message is sent per matching activity.
        PackageManager pm = context.getPackageManager();
        String applied = SettingData.getThemePackageName(context);
        for (ResolveInfo info : pm.queryIntentActivities(new Intent(action), 0)) {
            // After onDestroy the handler is null and nothing is sent.
            if (info.activityInfo.packageName.equals(applied) && sThemeHandler != null) {
                // obtainMessage with what 0 and sendToTarget queue the ThemeInfo for ThemeHandler
                // on the main thread.
                sThemeHandler.obtainMessage(0, new ThemeInfo(applied, info.loadLabel(pm).toString(),
                        info.loadIcon(pm))).sendToTarget();
            }
        }
    }

    /**
     * Restarts animSet and reposts itself; the loop ends when onDestroy removes it from mHandler.
     */
    static final class AnimRunnable implements Runnable {
        final LauncherSetting launcherSetting;

        AnimRunnable(LauncherSetting launcherSetting) {
            this.launcherSetting = launcherSetting;
        }

        public final void run() {
            if (launcherSetting.animSet != null) {
                launcherSetting.animSet.start();
            }
            // Posts animRunnable again after 5000 ms. This happens even when animSet is null.
            launcherSetting.mHandler.postDelayed(launcherSetting.animRunnable, 5000L);
        }
    }

    static final class SidebarReceiver extends BroadcastReceiver {
        final LauncherSetting launcherSetting;

        SidebarReceiver(LauncherSetting launcherSetting) {
            this.launcherSetting = launcherSetting;
        }

        /**
         * Infinite scrolling is turned off only for the sidebar Google Now action with extra_boolean
         * true. A null preference is skipped, and shouldCommit follows setChecked.
         */
        public final void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            if ((TextUtils.equals(intent.getAction(), "com.dorvivia.launcher.LauncherSetting.ACTION_CHANGE_BY_SIDEBAR_GOOGLENOW")) && (intent.getBooleanExtra("extra_boolean", false)) && (launcherSetting.pref_destop_enable_infinite_scrolling != null)) {
                // setChecked also persists false under the preference's key.
                launcherSetting.pref_destop_enable_infinite_scrolling.setChecked(false);
                launcherSetting.pref_destop_enable_infinite_scrolling.shouldCommit();
            }
        }
    }

    /**
     * Receiver that resyncs the notification-toolbar checkbox from the stored setting whenever its
     * broadcast arrives.
     */
    static final class ToolbarReceiver extends BroadcastReceiver {
        final LauncherSetting launcherSetting;

        ToolbarReceiver(LauncherSetting launcherSetting) {
            this.launcherSetting = launcherSetting;
        }

        @Override // android.content.BroadcastReceiver
        public final void onReceive(Context context, Intent intent) {
            // The null check skips the update while the preference field has not been assigned.
            if (this.launcherSetting.pref_enable_notification_toolbar != null) {
                // The stored value is read through the application context.
                this.launcherSetting.pref_enable_notification_toolbar.setChecked(SettingData.getCommonEnableNotificationToolbar(this.launcherSetting.getApplicationContext()));
            }
        }
    }

    /**
     * Receiver for the color-theme broadcast. It updates the icon-theme summary and the stored theme
     * package and name.
     */
    static final class ColorThemeReceiver extends BroadcastReceiver {
        final LauncherSetting launcherSetting;

        ColorThemeReceiver(LauncherSetting launcherSetting) {
            this.launcherSetting = launcherSetting;
        }

        @Override // android.content.BroadcastReceiver
        public final void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Any other action is ignored.
            if (action.equals("com.dorvivia.launcher.ACTION_COLOR_THEME_SETTING")) {
                this.launcherSetting.pref_icon_theme.setSummary(this.launcherSetting.getString(R.string.android_color_theme));
                // EXTRA_PREF_CHANGE stores the default theme package, otherwise the colour theme's.
                if (intent.getBooleanExtra("EXTRA_PREF_CHANGE", false)) {
                    SettingData.setThemePackageName(this.launcherSetting, "com.dorvivia.launcher");
                } else {
                    SettingData.setThemePackageName(this.launcherSetting, "com.dorvivia.launcher.colortheme");
                }
                SettingData.setThemeAppName(this.launcherSetting, this.launcherSetting.getString(R.string.android_color_theme));
            }
        }
    }

    /**
     * Handler for the icon-theme preference.
     */
    static final class ThemeHandler extends Handler {
        /**
         * Holds the activity; the static sThemeHandler field is nulled in onDestroy.
         */
        final LauncherSetting launcherSetting;

        ThemeHandler(LauncherSetting launcherSetting) {
            this.launcherSetting = launcherSetting;
        }

        @Override // android.os.Handler
        public final void handleMessage(Message message) {
            switch (message.what) {
                // what 0 requires obj to be a ThemeInfo. Its icon becomes the preference's widget.
                case 0:
                    ThemeInfo themeInfo = (ThemeInfo) message.obj;
                    // A new ImageView is made per message, so the preference shows the latest
                    // theme's icon.
                    ImageView imageView = new ImageView(this.launcherSetting);
                    imageView.setImageDrawable(themeInfo.getIcon());
                    this.launcherSetting.pref_icon_theme.setWidgetLayout(imageView);
                    return;
                case 1:
                    // what 1 searches for GO launcher themes using the application context. Other
                    // codes are ignored.
                    LauncherSetting.searchGOLauncherTheme(LauncherApplication.getContext(), "com.gau.go.launcherex.theme");
                    // Runs on the main thread, where this handler was created, so the package
                    // queries happen here rather than in the background.
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Listener that replays circleAnim a limited number of times.
     */
    static final class RateCircleAnimListener extends AnimatorListenerAdapter {
        final AnimatorSet circleAnim;
        final ImageView circleView;
        /**
         * Counts starts, including the first one from RateCircleStarter.
         */
        int tranYCount = 0;

        RateCircleAnimListener(AnimatorSet animatorSet, ImageView imageView) {
            this.circleAnim = animatorSet;
            this.circleView = imageView;
        }

        @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
        public final void onAnimationEnd(Animator animator) {
            super.onAnimationEnd(animator);
            // tranYCount rises on each start. Starting once gives count 1, so it restarts. The restart
            // makes it 2, so it stops: two plays in all.
            if (this.tranYCount < 2 && this.circleAnim != null) {
                // Before each replay, the translation is reset to the view's top.
                this.circleView.setTranslationY(this.circleView.getTop());
                this.circleAnim.start();
            }
        }

        @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
        public final void onAnimationStart(Animator animator) {
            super.onAnimationStart(animator);
            // Counting at start means the restart in onAnimationEnd has raised the count before
            // the next end checks it.
            this.tranYCount++;
        }
    }

    /**
     * Listener that runs when the rate animation ends. It closes the dialog, opens the store page and
     * records that rating happened.
     */
    static final class RateStoreAnimListener extends AnimatorListenerAdapter {
        final Context context;
        final MaterialDialog dialog;

        RateStoreAnimListener(MaterialDialog materialDialog, Context context) {
            this.dialog = materialDialog;
            this.context = context;
        }

        @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
        public final void onAnimationEnd(Animator animator) {
            File file;
            super.onAnimationEnd(animator);
            // The dialog is dismissed only while it is still showing.
            if (this.dialog != null && this.dialog.isShowing()) {
                this.dialog.dismiss();
            }
            // Opens this package's store page, using the activity passed to rate as context.
            AppUtil.gotoGooglePlay(this.context, this.context.getPackageName());
            // commit() writes synchronously, so the flag is stored before this method returns.
            PreferenceManager.getDefaultSharedPreferences(this.context).edit().putBoolean("key_already_rate", true).commit();
            // The trailing slash is dropped by File. createNewFile makes an empty file named ".rate",
            // not a directory, in the launcher's folder made first. An IOException is only printed.
            file = new File(FileUtil.getBasePath() + "/.rate/");
            if (!file.exists()) {
                // The parent folder is created before the file inside it.
                file.getParentFile().mkdirs();
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Runnable that starts the circle animation when it runs.
     */
    static final class RateCircleStarter implements Runnable {
        /**
         * The circle animation built by rate, started once this posted task runs.
         */
        final AnimatorSet circleAnim;

        RateCircleStarter(AnimatorSet animatorSet) {
            this.circleAnim = animatorSet;
        }

        @Override // java.lang.Runnable
        public final void run() {
            // A null animation is skipped.
            if (this.circleAnim != null) {
                this.circleAnim.start();
            }
        }
    }

    /**
     * "Later" button handler for the rate dialog.
     */
    static final class RateLaterClickListener implements View.OnClickListener {
        final LauncherSetting launcherSetting;
        final Activity activity;
        final MaterialDialog dialog;

        RateLaterClickListener(LauncherSetting launchersetting, Activity activity, MaterialDialog materialdialog) {
            launcherSetting = launchersetting;
            this.activity = activity;
            dialog = materialdialog;
        }

        @Override
        public final void onClick(View view) {
            // Sets key_later_counts to 8 and commits synchronously, so the value is stored before the
            // dialog closes.
            PreferenceManager.getDefaultSharedPreferences(activity).edit().putInt("key_later_counts", 8).commit();
            // Dismissed only after the count is committed.
            dialog.dismiss();
        }
    }

    /**
     * Rate button handler. It runs the rate flow for the given activity, then dismisses the dialog.
     */
    static final class RateNowClickListener implements View.OnClickListener {
        final LauncherSetting launcherSetting;
        final Activity activity;
        final MaterialDialog dialog;

        RateNowClickListener(LauncherSetting launchersetting, Activity activity,MaterialDialog materialdialog) {
            launcherSetting = launchersetting;
            this.activity = activity;
            dialog = materialdialog;
        }

        @Override
        public final void onClick(View view) {
            // rate opens its own dialog before this prompt is dismissed.
            LauncherSetting.rate(activity);
            dialog.dismiss();
        }
    }

    static final class CommonScreenClickListener
            implements Preference.OnPreferenceClickListener {

        /**
         * The sub-screen whose dialog gets titled on click.
         */
        final PreferenceScreen common;

        CommonScreenClickListener(LauncherSetting launcherSetting, PreferenceScreen preferenceScreen) {
            this.common = preferenceScreen;
        }

        /**
         * Returning false leaves the click unhandled, so the default handling of the clicked
         * preference still runs afterwards.
         */
        public final boolean onPreferenceClick(Preference pref) {
            LauncherSetting.GAOnPreferenceClick(pref);
            LauncherSetting.initDialogActionBar(this.common);
            return false;
        }
    }

    static final class DesktopScreenClickListener
            implements Preference.OnPreferenceClickListener {

        /**
         * The desktop sub-screen passed to initDialogActionBar on click.
         */
        final PreferenceScreen desktop;

        DesktopScreenClickListener(LauncherSetting launcherSetting, PreferenceScreen preferenceScreen) {
            this.desktop = preferenceScreen;
        }

        /**
         * Returns false so the click is not consumed and normal preference handling continues after
         * the action bar setup.
         */
        public final boolean onPreferenceClick(Preference pref) {
            LauncherSetting.GAOnPreferenceClick(pref);
            LauncherSetting.initDialogActionBar(this.desktop);
            return false;
        }
    }

    static final class DockScreenClickListener
            implements Preference.OnPreferenceClickListener {

        /**
         * The dock sub-screen passed to initDialogActionBar on click.
         */
        final PreferenceScreen dock;

        DockScreenClickListener(LauncherSetting launcherSetting, PreferenceScreen preferenceScreen) {
            this.dock = preferenceScreen;
        }

        /**
         * Returning false leaves the click unhandled, so the default handling of the clicked
         * preference still runs afterwards.
         */
        public final boolean onPreferenceClick(Preference pref) {
            LauncherSetting.GAOnPreferenceClick(pref);
            LauncherSetting.initDialogActionBar(this.dock);
            return false;
        }
    }

    static final class FolderScreenClickListener
            implements Preference.OnPreferenceClickListener {

        /**
         * The folder sub-screen passed to initDialogActionBar on click.
         */
        final PreferenceScreen folder;

        FolderScreenClickListener(LauncherSetting launcherSetting, PreferenceScreen preferenceScreen) {
            this.folder = preferenceScreen;
        }

        /**
         * Returns false so the click is not consumed and normal preference handling continues after
         * the action bar setup.
         */
        public final boolean onPreferenceClick(Preference pref) {
            LauncherSetting.GAOnPreferenceClick(pref);
            LauncherSetting.initDialogActionBar(this.folder);
            return false;
        }
    }

    static final class ThemeScreenClickListener
            implements Preference.OnPreferenceClickListener {

        /**
         * The theme sub-screen passed to initDialogActionBar on click.
         */
        final PreferenceScreen theme;

        ThemeScreenClickListener(LauncherSetting launcherSetting, PreferenceScreen preferenceScreen) {
            this.theme = preferenceScreen;
        }

        /**
         * Returning false leaves the click unhandled, so the default handling of the clicked
         * preference still runs afterwards.
         */
        public final boolean onPreferenceClick(Preference pref) {
            LauncherSetting.GAOnPreferenceClick(pref);
            LauncherSetting.initDialogActionBar(this.theme);
            return false;
        }
    }

    static final class GestureScreenClickListener
            implements Preference.OnPreferenceClickListener {

        /**
         * The gesture sub-screen passed to initDialogActionBar on click.
         */
        final PreferenceScreen gesture;

        GestureScreenClickListener(LauncherSetting launcherSetting, PreferenceScreen preferenceScreen) {
            this.gesture = preferenceScreen;
        }

        /**
         * Returning false leaves the click unhandled, so the default handling of the clicked
         * preference still runs afterwards.
         */
        public final boolean onPreferenceClick(Preference pref) {
            LauncherSetting.GAOnPreferenceClick(pref);
            LauncherSetting.initDialogActionBar(this.gesture);
            return false;
        }
    }

    static final class MoreScreenClickListener
            implements Preference.OnPreferenceClickListener {

        /**
         * The more sub-screen passed to initDialogActionBar on click.
         */
        final PreferenceScreen more;

        MoreScreenClickListener(LauncherSetting launcherSetting, PreferenceScreen preferenceScreen) {
            this.more = preferenceScreen;
        }

        /**
         * Returns false so the click is not consumed and normal preference handling continues after
         * the action bar setup.
         */
        public final boolean onPreferenceClick(Preference pref) {
            LauncherSetting.GAOnPreferenceClick(pref);
            LauncherSetting.initDialogActionBar(this.more);
            return false;
        }
    }

    static final class AboutScreenClickListener
            implements Preference.OnPreferenceClickListener {

        /**
         * The about sub-screen, reached through the switch's default branch in onCreate.
         */
        final PreferenceScreen about;

        AboutScreenClickListener(LauncherSetting launcherSetting, PreferenceScreen preferenceScreen) {
            this.about = preferenceScreen;
        }

        /**
         * Returning false leaves the click unhandled, so the default handling of the clicked
         * preference still runs afterwards.
         */
        public final boolean onPreferenceClick(Preference pref) {
            LauncherSetting.GAOnPreferenceClick(pref);

            // Posts the title change to run after the screen's dialog opens.
            LauncherSetting.initDialogActionBar(this.about);
            return false;
        }
    }
}
