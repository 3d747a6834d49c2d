package com.lib.ch;

import android.content.Context;

/**
 * The switches of the charging module's remote config, kept in the prefs "charging_config". No
 * code here writes them yet, so each switch answers its default.
 */
public final class ChargingVersionService {
    private ChargingVersionService() {
    }

    /** Whether offers from other sources may be shown beside the ads; on unless the config turns it off. */
    public static boolean isOtherAllowKKAd(Context context) {
        return context.getSharedPreferences("charging_config", Context.MODE_PRIVATE).getBoolean("other_allow_kk_ad", true);
    }

    /** Whether installed icon packs may be reported to the theme server; off unless the config turns it on. */
    public static boolean isSendAppClick(Context context) {
        return context.getSharedPreferences("charging_config", Context.MODE_PRIVATE).getBoolean("send_app_click", false);
    }

    // The popup switches and show times
    private static android.content.SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("charging_config", Context.MODE_PRIVATE);
    }

    /** Whether a tap beside the popup leaves it open; off unless the config turns it on. */
    public static boolean isPopupClickBlankNotClose(Context context) {
        return prefs(context).getBoolean("popup_click_blank_not_close", false);
    }

    /** Whether the ad-only popup sits at the top of the screen. */
    public static boolean isPopupShowUpper(Context context) {
        return prefs(context).getBoolean("popup_show_upper", false);
    }

    public static void savePopupAdShow(Context context) {
        prefs(context).edit().putLong("last_popup_ad_show", System.currentTimeMillis()).apply();
    }

    public static void saveLastShowChargingTime(Context context) {
        prefs(context).edit().putLong("last_show_charging_time", System.currentTimeMillis()).apply();
    }

    // The Facebook placements of the version config
    public static boolean isLoadFacebookReboot(Context context) {
        return prefs(context).getBoolean("load_facebook_reboot", false);
    }

    public static String getChargingFBPid(Context context) {
        return prefs(context).getString("charging_fb_pid", "");
    }

    public static String getRecentFBPid(Context context) {
        return prefs(context).getString("recent_fb_pid", "");
    }

    public static String getBoosterFBPid(Context context) {
        return prefs(context).getString("booster_fb_pid", "");
    }
}
