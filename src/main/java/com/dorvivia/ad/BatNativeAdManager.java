/*
 * Keeps one shared native ad request and hands the ad out only while it is fresh. loadAd either
 * returns the cached ad, or returns null and, when the state allows, replaces the ad with a new
 * request whose BatAdListener later marks it loaded or failed. A loaded ad counts as fresh for
 * 900000 ms (15 minutes), and a pending request gets 300000 ms (5 minutes) before it may be
 * retried. destroy resets to idle so the next loadAd starts over, and toPickItems turns a loaded
 * ad into a list row.
 */
package com.dorvivia.ad;

import android.content.Context;
import android.view.View;

import com.jalnotia.ads.NativeAd;
import com.batmobi.Ad;
import com.charging.model.PickItem;

import java.util.ArrayList;

public class BatNativeAdManager {
    static final String TAG = BatNativeAdManager.class.getName();

    private static BatNativeAdManager instance;

    /**
     * state moves from idle to loading in loadAd, then to loaded or failed in BatAdListener, and
     * back to idle in destroy.
     */
    private static int STATE_IDLE = 0;
    private static int STATE_LOADING = 1;
    static int STATE_LOADED = 2;
    static int STATE_FAILED = 3;

    NativeAd nativeAd;
    int state = STATE_IDLE;
    private long requestTime = -1;
    long loadedTime = -1;

    /**
     * Clears and refills the caller's list and returns that same list. It ends with one row of
     * viewType 1 when the ad exists and its ad object is not a View, and otherwise ends empty.
     */
    static ArrayList toPickItems(final NativeAd nativeAd, final ArrayList list) {
        list.clear();
        if (nativeAd != null && !(nativeAd.getAdObject() instanceof View)) {
            final PickItem item = new PickItem();
            item.viewType = 1;
            item.title = nativeAd.getAdTitle();
            item.iconUrl = nativeAd.getIconUrl();
            item.summary = nativeAd.getAdBody();
            item.coverUrl = nativeAd.getCoverUrl(Ad.AD_CREATIVE_SIZE_320X200);
            item.clickUrl = "";
            item.extra2 = "";
            item.extra3 = "";
            item.batNativeAd = nativeAd;
            list.add(item);
        }

        return list;
    }

    private BatNativeAdManager() {
    }

    public static BatNativeAdManager getInstance() {
        if (instance == null) {
            instance = new BatNativeAdManager();
        }
        return instance;
    }

    public final NativeAd loadAd(Context context) {
        long currentTimeMillis = System.currentTimeMillis();
        // Example: an ad loaded 10 minutes ago is returned as is, while one loaded 16 minutes ago
        // falls through, is replaced, and this call returns null. At exactly 900000 ms the cached
        // ad is not returned, but the inner test also fails, so that call requests nothing.
        if (this.nativeAd == null || state != STATE_LOADED || (currentTimeMillis - loadedTime >= 900000L)) {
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
                        "YOUR_PLACEMENT_ID_1");
                this.nativeAd.setAdSource("bat_sdk");
                this.nativeAd.setAdListener(new BatAdListener(this));
                // State and times are set before loadAd so that a callback arriving during that
                // call is not overwritten by the loading state.
                state = STATE_LOADING;
                requestTime = System.currentTimeMillis();
                loadedTime = -1;
                this.nativeAd.loadAd();
            }
            // Null comes back both while a request is pending and right after one starts, so
            // callers must ask again later.
            return null;
        } else {
            return this.nativeAd;
        }
    }

    /**
     * The nativeAd reference is kept; only the idle state makes the next loadAd build a new
     * request.
     */
    public final void destroy() {
        if (this.nativeAd != null) {
            this.nativeAd.destroy();
        }
        state = STATE_IDLE;
    }
}
