package com.calnevio.scences.sdk.ads.core.listener;

import com.calnevio.scences.batmobi.batmobi.stats.AdPlatform;
import com.calnevio.scences.batmobi.batmobi.stats.AdPriceInfo;
import com.calnevio.scences.lib.ads.mediation.adapter.AdLoadListener;
import com.jalnotia.ads.Ad;

/**
 * The loader's listener as the wifi scene names it: the network request arrives as onAdSourceRequest.
 */
public interface SceneAdListener extends AdLoadListener {
    void onAdStart(Ad ad);

    void onAdSourceRequest(Ad ad, String unitId, AdPriceInfo info);

    @Override
    default void onAdClosed(Ad ad) {
    }

    @Override
    default void onAdFallback(Ad ad, String unitId, AdPlatform platform) {
        onAdSourceRequest(ad, unitId, platform);
    }
}
