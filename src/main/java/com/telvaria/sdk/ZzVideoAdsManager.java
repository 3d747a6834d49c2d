/*
 * Keeps one ad object per placement id for the whole process and runs the SDK's one-time setup.
 * getInstance creates a VideoAdImpl on the first request for a placement and returns the cached
 * one afterwards, which is how VideoActivity reaches the ad that launched it.
 */
package com.telvaria.sdk;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.batmobi.BatmobiLib;
import com.telvaria.sdk.core.VideoAdImpl;
import com.telvaria.sdk.core.base.AppContext;
import com.telvaria.sdk.core.util.AdUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ZzVideoAdsManager {

    private static final Map sZzVideoAdMap = new ConcurrentHashMap();
    private static final String TAG = "ZzVideoAdsManager";
    private static volatile boolean inited = false;

    public static ZzVideoAd getInstance(Context context, String placementId) {
        ZzVideoAd videoAd = (ZzVideoAd) sZzVideoAdMap.get(placementId);
        // The unlocked get serves the common case. The second get under the lock stops two threads
        // from each creating an ad for the same new placement. The application context is stored
        // so the cached ad does not hold the caller.
        if (videoAd == null)
            synchronized (sZzVideoAdMap) {
                videoAd = (ZzVideoAd) sZzVideoAdMap.get(placementId);
                if (videoAd == null) {
                    videoAd = new VideoAdImpl(context.getApplicationContext(), placementId);
                    sZzVideoAdMap.put(placementId, videoAd);
                }
            }
        return videoAd;
    }

    public static void onPause(Context context, String... args) {
    }

    public static void onResume(Context context, String... args) {
    }

    public static void init(Context context, ZzVideoConfig config) {
        // Only the first call with a non-null context does any work. A null context returns before
        // inited is set, so a later call can still initialize. The app key and channel are saved
        // only when they are non-empty.
        if (inited) {
            Log.e(TAG, "init video sdk:already inited");
            return;
        }
        if (context == null) {
            Log.e(TAG, "init video sdk:context can not be null");
            return;
        }
        inited = true;
        AppContext.getInstance().init(context);
        BatmobiLib.init(context, config.getAppKey(), config);
        if (!TextUtils.isEmpty(config.getAppKey()))
            AdUtils.putString(context, "key_settings_appkey", config.getAppKey());
        if (!TextUtils.isEmpty(config.getChannel()))
            AdUtils.putString(context, "key_settings_channel", config.getChannel());
        AdUtils.flush(context);
    }

}
