package com.telvaria.sdk.core.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.telvaria.sdk.core.model.AdData;
import com.telvaria.sdk.core.net.AdResponse;

public final class AdHelper {

    /** The ad in the server's answer, or null when the answer can't be read. */
    public static AdData buildAdData(Context context, AdResponse response, String placementId) {
        try {
            return new AdData(AdUtils.getString(context, "key_settings_appkey"), placementId, response.getResponse().json);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** "WIFI", "MOBILE" (any other network) or "NONE". */
    public static String getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info == null || !info.isConnected() ? "NONE" : info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE";
    }
}
