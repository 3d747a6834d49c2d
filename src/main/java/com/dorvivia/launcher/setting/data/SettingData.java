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
}
