package com.dorvivia.launcher;

import android.animation.AnimatorSet;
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
import android.preference.PreferenceScreen;

import com.dorvivia.analytics.Analytics;
import com.dorvivia.launcher.setting.data.SettingData;
import com.dorvivia.launcher.setting.sub.HomeReset;
import com.dorvivia.launcher.util.AppUtil;
import com.dorvivia.launcher.util.HelpActivity;
import com.welrovan.atop.launcher.R;

/**
 * The launcher's settings, opened from the launcher's settings button: the preference screens of
 * res/xml/launcher_setting.xml, each preference with the listener LauncherSetting$N that handles it.
 */
public class LauncherSetting extends PreferenceActivity {
    public static final String EXTRA_SCREEN = "extra_screen";
    static final int REQUEST_CHOOSE_APP = 1120;

    static CheckBoxPreference mMissedCallCount;
    static CheckBoxPreference mUnreadSMSCount;

    AnimatorSet animSet;
    final Handler mHandler = new Handler();
    final Runnable animRunnable = new LauncherSetting$1(this);
    boolean isUpdataDefaultLauncherSummarry;
    DeviceProfile mProfile;

    CheckBoxPreference pref_destop_enable_infinite_scrolling;
    CheckBoxPreference pref_enable_notification_toolbar;
    CheckBoxPreference pref_desktop_hide_notification_bar;
    CheckBoxPreference pref_desktop_transparent_status_bar_clone;
    CheckBoxPreference pref_desktop_show_notification;
    /** Never found on the shipped screen: its listener LauncherSetting$67 would set the ad-free state. */
    CheckBoxPreference pref_test;
    CheckBoxPreference pref_set_default_launcher;
    Preference pref_desktop_icon_scale;
    Preference pref_max_folder_grid_size;
    Preference pref_desktop_grid_size;
    private Preference mChoosingPref;

    private final BroadcastReceiver mSidebarReceiver = new LauncherSetting$2(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.launcher_setting);
        mProfile = new DeviceProfile(this);
        pref_destop_enable_infinite_scrolling = (CheckBoxPreference) findPreference("pref_destop_enable_infinite_scrolling");
        pref_enable_notification_toolbar = (CheckBoxPreference) findPreference("pref_enable_notification_toolbar");
        pref_enable_notification_toolbar.setOnPreferenceChangeListener(new LauncherSetting$10(this));
        pref_set_default_launcher = (CheckBoxPreference) findPreference("pref_set_default_launcher");
        pref_desktop_icon_scale = findPreference("pref_desktop_icon_scale");
        pref_max_folder_grid_size = findPreference("pref_max_folder_grid_size");
        pref_desktop_grid_size = findPreference("pref_desktop_grid_size");
        pref_desktop_grid_size.setSummary(mProfile.numRows + " x " + mProfile.numColumns);
        pref_max_folder_grid_size.setSummary(mProfile.folderNumRows + " x " + mProfile.folderNumColumns);
        click("pref_privacy_policy", new LauncherSetting$6(this));
        click("pref_show_tutorial", new LauncherSetting$7(this));
        click("pref_rate", new LauncherSetting$8(this));
        click("pref_update", new LauncherSetting$65(this));
        click("pref_drawer_setting", new LauncherSetting$103(this));
        String[] choosers = {"pref_notification_dock_default_phone_com", "pref_notification_dock_default_message_com",
                "pref_guesture_swipe_up_app", "pref_guesture_swipe_down_app", "pref_guesture_pinch_in_app",
                "pref_guesture_pinch_out_app", "pref_guesture_double_tap_app", "pref_guesture_two_finger_up_app",
                "pref_guesture_two_finger_down_app"};
        Preference.OnPreferenceClickListener[] chooserListeners = {new LauncherSetting$18(this),
                new LauncherSetting$19(this), new LauncherSetting$20(this), new LauncherSetting$21(this),
                new LauncherSetting$22(this), new LauncherSetting$23(this), new LauncherSetting$24(this),
                new LauncherSetting$25(this), new LauncherSetting$26(this)};
        for (int i = 0; i < choosers.length; i++) {
            click(choosers[i], chooserListeners[i]);
            showAppSummary(findPreference(choosers[i]));
        }
        String[] screens = {"pref_common", "pref_desktop", "pref_dock", "pref_folder", "pref_theme", "pref_gesture",
                "pref_more", "pref_about"};
        for (String key : screens) {
            PreferenceScreen screen = (PreferenceScreen) findPreference(key);
            Preference.OnPreferenceClickListener l;
            switch (key) {
                case "pref_common": l = new LauncherSetting$101(this, screen); break;
                case "pref_desktop": l = new LauncherSetting$102(this, screen); break;
                case "pref_dock": l = new LauncherSetting$104(this, screen); break;
                case "pref_folder": l = new LauncherSetting$105(this, screen); break;
                case "pref_theme": l = new LauncherSetting$106(this, screen); break;
                case "pref_gesture": l = new LauncherSetting$111(this, screen); break;
                case "pref_more": l = new LauncherSetting$112(this, screen); break;
                default: l = new LauncherSetting$113(this, screen); break;
            }
            screen.setOnPreferenceClickListener(l);
        }
        registerReceiver(mSidebarReceiver,
                new IntentFilter("com.dorvivia.launcher.LauncherSetting.ACTION_CHANGE_BY_SIDEBAR_GOOGLENOW"));
        String open = getIntent().getStringExtra(EXTRA_SCREEN);
        if (open != null && findPreference(open) instanceof PreferenceScreen) {
            setPreferenceScreen((PreferenceScreen) findPreference(open));
        }
    }

    private void click(String key, Preference.OnPreferenceClickListener listener) {
        findPreference(key).setOnPreferenceClickListener(listener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        pref_set_default_launcher.setChecked(isDefaultLauncher(this));
    }

    @Override
    protected void onDestroy() {
        mHandler.removeCallbacks(animRunnable);
        unregisterReceiver(mSidebarReceiver);
        super.onDestroy();
    }

    private void showAppSummary(Preference pref) {
        String cn = getPreferenceManager().getSharedPreferences().getString(pref.getKey(), null);
        if (cn == null || ComponentName.unflattenFromString(cn) == null) {
            return;
        }
        try {
            pref.setSummary(getPackageManager().getActivityInfo(ComponentName.unflattenFromString(cn), 0)
                    .loadLabel(getPackageManager()));
        } catch (PackageManager.NameNotFoundException e) {
            pref.setSummary(cn);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CHOOSE_APP && resultCode == RESULT_OK && data != null
                && data.getComponent() != null && mChoosingPref != null) {
            mChoosingPref.getEditor().putString(mChoosingPref.getKey(), data.getComponent().flattenToString())
                    .apply();
            showAppSummary(mChoosingPref);
        }
    }

    /** Opens the system's activity picker for the apps; the chosen app is stored under the preference's key. */
    static void showAppChooserAcivity(LauncherSetting activity, Preference pref) {
        activity.mChoosingPref = pref;
        Intent apps = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Intent pick = new Intent(Intent.ACTION_PICK_ACTIVITY).putExtra(Intent.EXTRA_INTENT, apps)
                .putExtra(Intent.EXTRA_TITLE, pref.getTitle());
        activity.startActivityForResult(pick, REQUEST_CHOOSE_APP);
    }

    static void GAOnPreferenceClick(Preference pref) {
        Analytics.logEvent(pref.getContext(), "Setting", "click_" + pref.getKey());
    }

    static void GAOnPreferenceChange(Preference pref, Object newValue) {
        Analytics.logEvent(pref.getContext(), "Setting", "change_" + pref.getKey() + "_" + newValue);
    }

    /** Records the use of a prime (paid) feature from the screen. */
    public static void GAOnPrimeFeatureEnable(String screen, String feature, Context context) {
        Analytics.logEvent(context, "PrimeFeature", screen + "_" + feature);
    }

    static void GAOnImportAndGuide(String action, String label, Context context) {
        Analytics.logEvent(context, action, label);
    }

    /** Gives the sub-screen's dialog, shown after this click, the screen's title. */
    static void initDialogActionBar(final PreferenceScreen screen) {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                Dialog dialog = screen.getDialog();
                if (dialog != null && dialog.getActionBar() != null) {
                    dialog.getActionBar().setTitle(screen.getTitle());
                }
            }
        });
    }

    static void privacyPolicyIntent(Context context) {
        context.startActivity(new Intent(context, HelpActivity.class).putExtra("switch_webview_select", 205));
    }

    /** Opens the launcher's page in the app store. */
    public static void rate(Activity activity) {
        AppUtil.gotoGooglePlay(activity, activity.getPackageName());
    }

    public static boolean isDefaultLauncher(Context context) {
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        ResolveInfo info = context.getPackageManager().resolveActivity(home, PackageManager.MATCH_DEFAULT_ONLY);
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
        pm.setComponentEnabledSetting(reset, PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);
        context.startActivity(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        pm.setComponentEnabledSetting(reset, PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
    }
}
