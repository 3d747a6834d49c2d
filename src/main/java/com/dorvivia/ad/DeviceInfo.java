/*
 * Reads device details: the Android ID, cached after the first non-null read; the WebView user
 * agent string; and a lowercase country code taken from the SIM or, failing that, from the default
 * locale.
 */
package com.dorvivia.ad;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.webkit.WebView;

import java.util.Locale;

public final class DeviceInfo {
    private static String androidId;

    /**
     * android device id
     */
    public static String getAndroidId(final Context context) {
        // A null result is not cached, so the lookup runs again on the next call.
        if (null == androidId) {
            androidId = Settings.Secure
                    .getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return androidId;
    }

    @SuppressLint({"NewApi", "SetJavaScriptEnabled"})
    public static String getUserAgent(Context context) {
        String ua = "";
        // Any Exception or Error while creating the WebView or reading its settings leaves the
        // result as the empty string.
        try {
            WebView webView = new WebView(context);
            ua = webView.getSettings().getUserAgentString();
            webView.destroy();
        } catch (Exception | Error e) {
        }
        return ua;
    }

    public static String getSimCountry(Context context) {
        String sim = null;
        Locale locale = Locale.getDefault();
        try {
            TelephonyManager manager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            sim = manager.getSimCountryIso();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Example: with no SIM country and a default locale of en_US the result is "us". A locale
        // without a country gives the empty string.
        if (TextUtils.isEmpty(sim)) {
            sim = locale.getCountry().toLowerCase();
        }
        if (sim == null) {
            sim = "error";
        }
        return sim;
    }

}
