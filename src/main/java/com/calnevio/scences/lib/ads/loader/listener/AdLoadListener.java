package com.calnevio.scences.lib.ads.loader.listener;

import com.calnevio.scences.batmobi.batmobi.stats.AdPlatform;
import com.calnevio.scences.batmobi.batmobi.stats.RequestInfo;
import com.jalnotia.ads.Ad;

/**
 * The loader's listener as the unlock scene names it: the network request arrives as onSourceRequest.
 */
public interface AdLoadListener extends com.calnevio.scences.lib.ads.mediation.adapter.AdLoadListener {
    void onLoadStart(Ad ad);

    void onSourceRequest(Ad ad, String unitId, RequestInfo info);

    @Override
    default void onAdClosed(Ad ad) {
    }

    @Override
    default void onAdFallback(Ad ad, String unitId, AdPlatform platform) {
        onSourceRequest(ad, unitId, platform);
    }
}
