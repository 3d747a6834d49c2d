/*
 * Keeps one shared native ad request, backed by two third-party SDK adapters, and hands the ad out
 * only while it is fresh. loadAd returns the cached ad for less than 900000 ms (15 minutes) after
 * it loaded. Otherwise it returns null and replaces the ad with a new request when the state is
 * idle, failed, expired, or loading for more than 300000 ms (5 minutes). ThirdPartyAdListener
 * moves the state to loaded or failed, and destroy resets it to idle.
 */
package com.dorvivia.ad;

import android.content.Context;

import com.jalnotia.ads.IThirdPartySDK;
import com.jalnotia.ads.NativeAd;
import com.charging.model.FacebookBannerSdkAdapter;
import com.charging.model.BatmobiBannerSdkAdapter;

public class ThirdPartyNativeAdManager {
    static final String TAG = ThirdPartyNativeAdManager.class.getName();

    private static ThirdPartyNativeAdManager instance;

    private static int STATE_IDLE = 0;
    private static int STATE_LOADING = 1;
    static int STATE_LOADED = 2;
    static int STATE_FAILED = 3;

    NativeAd nativeAd;
    int state = STATE_IDLE;
    private long requestTime = -1;
    long loadedTime = -1;

    private ThirdPartyNativeAdManager() {
    }

    public static ThirdPartyNativeAdManager getInstance() {
        if (instance == null) {
            instance = new ThirdPartyNativeAdManager();
        }
        return instance;
    }

    public final NativeAd loadAd(Context context) {
        long currentTimeMillis = System.currentTimeMillis();
        // Example: an ad loaded 14 minutes ago is returned, while one loaded 16 minutes ago gives
        // null and a new request. At exactly 900000 ms neither branch requests, so that call only
        // returns null.
        if (this.nativeAd != null && state == STATE_LOADED && (currentTimeMillis - loadedTime < 900000L)) {
            return this.nativeAd;
        } else {
            // 状态：未开始加载
            // 或状态：加载失败
            // 或状态：加载成功且超过缓存时间
            // 或状态：正在加载且超过请求超时时长
            if (state == STATE_IDLE
                    || state == STATE_FAILED
                    || (state == STATE_LOADED && (currentTimeMillis - loadedTime) > 900000L)
                    || (state == STATE_LOADING && (currentTimeMillis - requestTime) > 300000L)) {
                if (this.nativeAd != null) {
                    // The replaced ad is released, and its late answers no longer reach here.
                    this.nativeAd.setAdListener(null);
                    this.nativeAd.destroy();
                }
                this.nativeAd = new NativeAd(context,
                        "YOUR_PLACEMENT_ID_2");
                // Both adapters wrap the same NativeAd and are passed to it as an array in this
                // order.
                IThirdPartySDK adapterOne = new FacebookBannerSdkAdapter(context, nativeAd);
                IThirdPartySDK adapterTwo = new BatmobiBannerSdkAdapter(context, nativeAd);
                IThirdPartySDK[] thirdPartySDKs = {
                        adapterOne, adapterTwo
                };
                this.nativeAd.setThirdPartySDKs(thirdPartySDKs);
                this.nativeAd.setAdListener(new ThirdPartyAdListener(this));

                // 记录请求时间
                state = STATE_LOADING;
                requestTime = System.currentTimeMillis();
                loadedTime = -1;
                // Started last, after state and times are set, so a callback arriving during this
                // call is not overwritten by the loading state.
                this.nativeAd.loadAd();
            }
            return null;
        }

    }

    /**
     * Checks only the state, not the 15-minute age, so it can return true while loadAd would
     * return null and request again.
     */
    public final boolean isLoaded() {
        return nativeAd != null && state == STATE_LOADED;
    }

    /**
     * The nativeAd reference is kept; the idle state is what makes the next loadAd build a new
     * request.
     */
    public final void destroy() {
        if (this.nativeAd != null) {
            this.nativeAd.destroy();
        }
        state = STATE_IDLE;
    }
}
