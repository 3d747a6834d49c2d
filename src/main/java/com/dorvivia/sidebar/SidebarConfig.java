package com.dorvivia.sidebar;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.preference.PreferenceManager;

/**
 * The sidebar handle's settings, read from the default preferences by apply.
 */
public class SidebarConfig {
    public boolean showHandle;
    /** Gravity edge of the handle: true for the left edge ("drag_handle_location_new" = "left"). */
    public boolean handleOnLeft;
    public int handleColor;
    /** 0-100, percent. */
    public int handleOpacity;
    /** Handle height in dp and its top as percent of the screen height, for the current orientation. */
    public int handleHeight;
    public int handlePosition;

    public static SidebarConfig load(Context context) {
        SidebarConfig config = new SidebarConfig();
        config.apply(context, PreferenceManager.getDefaultSharedPreferences(context));
        return config;
    }

    public void apply(Context context, SharedPreferences prefs) {
        boolean land = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        showHandle = prefs.getBoolean("drag_handle_enable", true);
        handleOnLeft = "left".equals(prefs.getString("drag_handle_location_new", "right"));
        handleColor = prefs.getInt("drag_handle_color", 0xFF1E88E5);
        handleOpacity = prefs.getBoolean("pref_drag_handle_transparent", false) ? 0 : prefs.getInt("drag_handle_opacity", 80);
        handleHeight = prefs.getInt(land ? "handle_height_land" : "handle_height_port", 120);
        handlePosition = prefs.getInt(land ? "handle_pos_start_relative_land" : "handle_pos_start_relative_port", 30);
    }
}
