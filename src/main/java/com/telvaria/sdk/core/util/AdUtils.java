package com.telvaria.sdk.core.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.text.TextUtils;

/**
 * The video SDK's settings (preferences "video_sdk_settings"), tracking URL building and opening of click targets.
 */
public final class AdUtils {
    private static final String SETTINGS = "video_sdk_settings";
    private static SharedPreferences.Editor pending;

    public static int dpToPx(Context context, float dp) {
        return DensityUtils.dpToPx(context, dp);
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    /** The URL with the app key and placement added; null for an empty URL. */
    public static Uri.Builder buildUrl(String url, String appKey, String placementId) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        return Uri.parse(url).buildUpon().appendQueryParameter("app_key", appKey).appendQueryParameter("placement_id", placementId);
    }

    public static Uri.Builder buildClickUrl(String url, String appKey, String placementId) {
        return buildUrl(url, appKey, placementId);
    }

    public static Uri.Builder buildEndUrl(String url, String appKey, String placementId, String creativeId) {
        Uri.Builder builder = buildUrl(url, appKey, placementId);
        return builder == null ? null : builder.appendQueryParameter("creative_id", creativeId);
    }

    /** The answer's source URL with the request it counts; null without a source. */
    public static Uri.Builder buildTrackUrl(String source, String placementId, String requestId, String offerId) {
        if (TextUtils.isEmpty(source)) {
            return null;
        }
        return Uri.parse(source).buildUpon().appendQueryParameter("placement_id", placementId)
                .appendQueryParameter("request_id", requestId).appendQueryParameter("offer_id", offerId);
    }

    /** Keeps value under key in the preferences file named by prefsName. */
    public static void recordEvent(Context context, String key, String value, String prefsName) {
        context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    /** Opens the store page of the package. */
    public static void openRedirect(Context context, String packageName) {
        openUrl(context, "market://details?id=" + packageName);
    }

    public static void openUrl(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /** Written by the next flush. */
    public static synchronized void putString(Context context, String key, String value) {
        if (pending == null) {
            pending = context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE).edit();
        }
        pending.putString(key, value);
    }

    public static synchronized void flush(Context context) {
        if (pending != null) {
            pending.commit();
            pending = null;
        }
    }

    public static String getString(Context context, String key) {
        return context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE).getString(key, "");
    }
}
