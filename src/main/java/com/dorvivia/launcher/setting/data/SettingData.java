package com.dorvivia.launcher.setting.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The launcher's settings, kept in the default shared preferences. Each getter answers the default that its
 * callers expect when the user has not set the value.
 */
public final class SettingData {
    private SettingData() {
    }

    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    private static void put(Context context, String key, Object value) {
        SharedPreferences.Editor e = prefs(context).edit();
        if (value instanceof Boolean) {
            e.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            e.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            e.putLong(key, (Long) value);
        } else {
            e.putString(key, value == null ? null : value.toString());
        }
        e.apply();
    }

    /** Whether the toolbox's desktop lock refuses long-press edits and drops. */
    public static boolean getDesktopLocked(Context context) {
        return prefs(context).getBoolean("pref_desktop_lock", false);
    }

    public static void setDesktopLocked(Context context, boolean locked) {
        put(context, "pref_desktop_lock", locked);
    }

    /** Whether the toolbox's eye protection lays its warm filter over the launcher. */
    public static boolean getEyeProtection(Context context) {
        return prefs(context).getBoolean("pref_desktop_eye_protection", false);
    }

    public static void setEyeProtection(Context context, boolean on) {
        put(context, "pref_desktop_eye_protection", on);
    }

    public static int getDesktopGridRow(Context context) {
        return prefs(context).getInt("pref_desktop_grid_row", 5);
    }

    public static void setDesktopGridRow(Context context, int rows) {
        put(context, "pref_desktop_grid_row", rows);
    }

    public static int getDesktopGridColumn(Context context) {
        return prefs(context).getInt("pref_desktop_grid_column", 4);
    }

    public static void setDesktopGridColumn(Context context, int columns) {
        put(context, "pref_desktop_grid_column", columns);
    }

    public static int getMaxFolderGridRow(Context context) {
        return prefs(context).getInt("pref_max_folder_grid_row", 4);
    }

    public static void setMaxFolderGridRow(Context context, int rows) {
        put(context, "pref_max_folder_grid_row", rows);
    }

    public static int getMaxFolderGridColumn(Context context) {
        return prefs(context).getInt("pref_max_folder_grid_column", 4);
    }

    public static void setMaxFolderGridColumn(Context context, int columns) {
        put(context, "pref_max_folder_grid_column", columns);
    }

    /** Icons in the dock page with this id (5 unless the user removed or added some). */
    public static int getDockIconNum(Context context, long screenId) {
        return prefs(context).getInt("pref_dock_icon_num_" + screenId, 5);
    }

    public static void setDockIconNum(Context context, long screenId, int num) {
        put(context, "pref_dock_icon_num_" + screenId, num);
    }

    /** True until the user has gone past the first-run terms screen. */
    public static boolean getIsFirstRunWelcome(Context context) {
        return prefs(context).getBoolean("pref_is_first_run_welcome", true);
    }

    public static void setIsFirstRunWelcome(Context context, boolean first) {
        put(context, "pref_is_first_run_welcome", first);
    }
    private static String str(Context context, String key, String def) {
        return prefs(context).getString(key, def);
    }

    private static boolean bool(Context context, String key, boolean def) {
        return prefs(context).getBoolean(key, def);
    }

    /** The edit-mode picker's first tab: 1 tools; 2, 3 and 4 the app list. */
    public static int getDesktopEditmodeStyle(Context context) {
        return prefs(context).getInt("pref_desktop_editmode_style", 1);
    }

    /** Hidden apps, as package names separated by ';'. */
    public static String getHideAppsPkg(Context context) {
        return str(context, "pref_hide_apps_pkg", "");
    }

    public static boolean getCommonEnablePrivateFolder(Context context) {
        return bool(context, "pref_common_enable_private_folder", false);
    }

    /** The private folder's apps, as flattened component names separated by ';'. */
    public static String getCommonPrivateFolderApps(Context context) {
        return str(context, "pref_common_private_folder_apps", "");
    }

    public static boolean getCommonLockHiddenApp(Context context) {
        return bool(context, "pref_common_lock_hidden_app", false);
    }

    /** The unlock pattern; empty while none is set. */
    public static String getCommonChangeUnlockPattern(Context context) {
        return str(context, "pref_common_change_unlock_pattern", "");
    }

    /** The game-boost folder's item ids; empty when there is none. */
    public static String[] getFolderGameBoostKeyLong(Context context) {
        String ids = str(context, "pref_folder_game_boost_key_long", "");
        return ids.isEmpty() ? new String[0] : ids.split(";");
    }

    public static void setFolderGameBoostKeyLong(Context context, String ids) {
        put(context, "pref_folder_game_boost_key_long", ids);
    }

    public static void setFolderGameKeyForList(Context context, String pkgs) {
        put(context, "pref_folder_game_key_for_list", pkgs);
    }

    public static int getFolderPreviewStyle(Context context) {
        return prefs(context).getInt("pref_folder_preview_style", 1);
    }

    public static int getDesktopKKColorWallpaper(Context context) {
        return prefs(context).getInt("pref_desktop_kk_color_wallpaper", 0xffffff);
    }

    public static boolean getDockEnableVibration(Context context) {
        return bool(context, "pref_dock_enable_vibration", true);
    }

    /** "Light", "Dark", "Custom" or "Blur wallpaper". */
    public static String getDrawerBgColorStyle(Context context) {
        return str(context, "pref_drawer_bg_color_style", "Light");
    }

    public static void setDrawerBgColorStyle(Context context, String style) {
        put(context, "pref_drawer_bg_color_style", style);
    }

    /** The drawer's background colour for its style: light, dark, or the custom colour. */
    public static int getDrawerBgColor(Context context) {
        String style = getDrawerBgColorStyle(context);
        if ("Dark".equals(style)) {
            return 0xF0212121;
        }
        return "Custom".equals(style) ? getDrawerCustomBgColor(context) : 0xF5FFFFFF;
    }

    /** The custom colour, which setDrawerCustomBgColor stores. */
    public static int getDrawerCustomBgColor(Context context) {
        return prefs(context).getInt("pref_drawer_bg_color", 0xFFFFFFFF);
    }

    public static void setDrawerCustomBgColor(Context context, Integer color) {
        put(context, "pref_drawer_bg_color", color);
    }

    public static String getDrawerTransitionAnimation(Context context) {
        return str(context, "pref_drawer_transition_animation", "None");
    }

    public static String getDrawerOrientation(Context context) {
        return str(context, "pref_drawer_orientation", "Horizontal");
    }

    public static boolean getIsVerticalOrientation(Context context) {
        return bool(context, "pref_is_vertical_orientation", false);
    }

    public static boolean getIsDrawerHideMenu(Context context) {
        return bool(context, "pref_is_drawer_hide_menu", false);
    }

    public static boolean getDrawerEnableQuickAZBar(Context context) {
        return bool(context, "pref_drawer_enable_quick_az_bar", false);
    }

    /** Turns the drawer's A-Z bar on. */
    public static void setDrawerEnableQuickAZBar(Context context) {
        put(context, "pref_drawer_enable_quick_az_bar", true);
    }

    /** 0 by name, 1 newest installed first, 2 oldest first, 4 most used, 5 own order. */
    public static int getAppsSort(Context context) {
        return prefs(context).getInt("pref_apps_sort", 0);
    }

    public static void setAppsSort(Context context, int sort) {
        put(context, "pref_apps_sort", sort);
    }

    /** The drawer's own order (sort 5): ';'-separated flattened components. */
    public static String getAppsOwnOrder(Context context) {
        return str(context, "pref_apps_own_order", "");
    }

    public static void setAppsOwnOrder(Context context, String order) {
        put(context, "pref_apps_own_order", order);
    }

    public static boolean getNightModeEnable(Context context) {
        return bool(context, "pref_night_mode_enable", false);
    }

    public static boolean getNightModeDrawer(Context context) {
        return bool(context, "pref_night_mode_drawer", false);
    }

    public static String getDesktopSearchPage(Context context) {
        return str(context, "pref_desktop_search_page", "enhanced_search_page");
    }

    // Notification badges
    /** The packages whose notifications show a badge, in one string; empty turns badges off. */
    public static String getShowBadgeApps(Context context) {
        return prefs(context).getString("pref_show_badge_apps", "");
    }

    public static boolean getDesktopShowNotification(Context context) {
        return prefs(context).getBoolean("pref_desktop_show_notification", false);
    }

    public static String getNotificationDockDefaultPhoneCom(Context context) {
        return prefs(context).getString("pref_notification_dock_default_phone", "");
    }

    public static String getNotificationDockDefaultMessageCom(Context context) {
        return prefs(context).getString("pref_notification_dock_default_message", "");
    }

    // Keys of res/xml/launcher_setting.xml and the first-run wizard
    public static boolean getCommonEnableNotificationToolbar(Context context) {
        return bool(context, "pref_enable_notification_toolbar", false);
    }

    /** The apps whose notifications are counted for the key, as package names separated by ';'. */
    public static String getNotificationAppsPkg(Context context, String key) {
        return str(context, key, "");
    }

    public static void setIsShowTeachingView(Context context, boolean show) {
        put(context, "pref_is_show_teaching_view", show);
    }

    public static void setGuestureAction(Context context, String key, String action) {
        put(context, key, action);
    }

    public static String getThemePackageName(Context context) {
        return str(context, "pref_theme_package_name", context.getPackageName());
    }

    public static void setThemePackageName(Context context, String pkg) {
        put(context, "pref_theme_package_name", pkg);
    }

    public static void setThemeAppName(Context context, String name) {
        put(context, "pref_theme_app_name", name);
    }

    public static void setDrawerOrientation(Context context, String orientation) {
        put(context, "pref_drawer_orientation", orientation);
    }

    public static void setDrawerTransitionAnimation(Context context, String animation) {
        put(context, "pref_drawer_transition_animation", animation);
    }

    /** Icon sizes in percent of the normal size. */
    public static int getDesktopIconScale(Context context) {
        return prefs(context).getInt("pref_desktop_icon_scale", 100);
    }

    public static void setDesktopIconScale(Context context, int percent) {
        put(context, "pref_desktop_icon_scale", percent);
    }

    public static void setDrawerIconScale(Context context, int percent) {
        put(context, "pref_drawer_icon_scale", percent);
    }

    public static void setDockIconSize(Context context, int percent) {
        put(context, "pref_dock_icon_size", percent);
    }

    /** Search bar shape 0..5, colour and logo 0..6 (SearchStyleActivity). */
    public static int getSearchBarBg(Context context) {
        return prefs(context).getInt("pref_search_bar_bg", 0);
    }

    public static void setSearchBarBg(Context context, int shape) {
        put(context, "pref_search_bar_bg", shape);
    }

    public static int getSearchBarColor(Context context) {
        return prefs(context).getInt("pref_search_bar_color", 0xFFFFFFFF);
    }

    public static void setSearchBarColor(Context context, int color) {
        put(context, "pref_search_bar_color", color);
    }

    public static int getSearchBarLogo(Context context) {
        return prefs(context).getInt("pref_search_bar_logo", 0);
    }

    public static void setSearchBarLogo(Context context, int logo) {
        put(context, "pref_search_bar_logo", logo);
    }

    public static void setCommonChangeUnlockPattern(Context context, String pattern) {
        put(context, "pref_common_change_unlock_pattern", pattern);
    }

    /** Clears every setting, so each answers its default again; the first-run flag stays. */
    public static void restorePrefValue(Context context) {
        boolean first = getIsFirstRunWelcome(context);
        prefs(context).edit().clear().putBoolean("pref_is_first_run_welcome", first).apply();
    }

    // The notification toolbar's tiles, ';'-separated tool tokens or flattened components
    public static String getNotificationToolbarMore(Context context) {
        return str(context, "pref_notification_toolbar_more", "boost;wifi;data;torch;all_apps");
    }

    public static void setNotificationToolbarMore(Context context, String tools) {
        put(context, "pref_notification_toolbar_more", tools);
    }

    /** The folder name of the applied theme under FileUtil.THEME_FILE_PATH. */
    public static String getThemeFileName(Context context) {
        return prefs(context).getString("pref_theme_file_name", "");
    }

    /** The KK colour wallpaper; 0xffffff (see-through) is none. */
    public static void setDesktopKKColorWallpaper(Context context, int color) {
        put(context, "pref_desktop_kk_color_wallpaper", color);
    }

    /** The folder preview style name of the theme ("line", "clip", ...). */
    public static String getFolderIconPreviewStyle(Context context) {
        return prefs(context).getString("pref_folder_icon_preview_style", "line");
    }

    public static void setFolderIconPreviewStyle(Context context, String style) {
        put(context, "pref_folder_icon_preview_style", style);
    }

    public static void setThemeFileName(Context context, String name) {
        put(context, "pref_theme_file_name", name);
    }

    public static void setDIYThemeName(Context context, String name) {
        put(context, "pref_diy_theme_name", name);
    }

    /** The apps hidden while guest mode is on; empty until the user picks them. */
    public static String getCommonSetHiddenAppsForGuestMode(Context context) {
        return prefs(context).getString("pref_common_set_hidden_apps_for_guest_mode", "");
    }

    public static boolean getCommonEnableGuestMode(Context context) {
        return prefs(context).getBoolean("pref_common_enable_guest_mode", false);
    }

    /**
     * Whether the ad slot may show: never for a paid user; a slot named ..._afthour_HHMM only once HH hours and MM
     * minutes have passed since the app was installed.
     */
    public static boolean shouldShowAd(Context context, String slot) {
        if (com.dorvivia.launcher.util.AppUtil.getIsPrimeUser()) {
            return false;
        }
        int at = slot.indexOf("_afthour_");
        if (at < 0) {
            return true;
        }
        String hhmm = slot.substring(at + 9);
        long wait = (Integer.parseInt(hhmm.substring(0, 2)) * 60L + Integer.parseInt(hhmm.substring(2, 4))) * 60000L;
        try {
            long installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
            return System.currentTimeMillis() - installed >= wait;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static String getDesktopAdInfo(Context context, String key) {
        return prefs(context).getString(key, null);
    }

    public static void setDesktopAdInfo(Context context, String key, String json) {
        put(context, key, json);
    }

    // Which built-in themes the themes tab lists (0-6)
    public static int getThemeTabInitType(Context context) {
        return prefs(context).getInt("pref_theme_tab_init_type", 1);
    }
}
