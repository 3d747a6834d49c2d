/*
 * Keeps one shared NativeAd for the charging popups and a four-state load cycle. loadAd either
 * serves an ad that is loaded and still fresh, or starts a new request with the Facebook banner
 * source listed before the Batmobi one. The listener callbacks then move the state to LOADED or
 * FAILED.
 */
package com.charging.model;

import android.content.Context;

import com.jalnotia.ads.Ad;
import com.jalnotia.ads.AdListener;
import com.jalnotia.ads.IThirdPartySDK;
import com.jalnotia.ads.NativeAd;

/**
 * The native ad of the charging and boost popups. An ad stays usable for 15 minutes; a request that answered at
 * once is served by the same call, else the next call after the load serves it.
 */
public final class ChargingAdManager implements AdListener {
    private static ChargingAdManager instance;
    private static final int IDLE = 0, LOADING = 1, LOADED = 2, FAILED = 3;
    private NativeAd nativeAd;
    private int state = IDLE;
    private long requestTime, loadedTime;

    private ChargingAdManager() {
    }

    public static synchronized ChargingAdManager getInstance() {
        if (instance == null) {
            instance = new ChargingAdManager();
        }
        return instance;
    }

    public NativeAd loadAd(Context context) {
        long now = System.currentTimeMillis();
        // Example: an ad loaded at minute 0 is returned by a call at minute 10, while a call at
        // minute 16 falls through and reloads.
        if (state == LOADED && now - loadedTime < 900000L) {
            return nativeAd;
        }
        // A request still LOADING after 5 minutes is abandoned and replaced; IDLE, FAILED and
        // expired LOADED states always reload.
        if (state != LOADING || now - requestTime > 300000L) {
            nativeAd = new NativeAd(context, "YOUR_PLACEMENT_ID_5");
            nativeAd.setThirdPartySDKs(new IThirdPartySDK[]{new FacebookBannerSdkAdapter(context, nativeAd),
                    new BatmobiBannerSdkAdapter(context, nativeAd)});
            nativeAd.setAdListener(this);
            state = LOADING;
            requestTime = now;
            nativeAd.loadAd();
        }
        return state == LOADED ? nativeAd : null;
    }

    public void destroy() {
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        state = IDLE;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // A load callback without an ad object leaves the state LOADING.
        if (nativeAd != null && nativeAd.getAdObject() != null) {
            state = LOADED;
            loadedTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onError(Ad ad, String message) {
        state = FAILED;
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }
}
