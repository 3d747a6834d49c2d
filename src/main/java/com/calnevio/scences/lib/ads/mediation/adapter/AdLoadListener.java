package com.calnevio.scences.lib.ads.mediation.adapter;

import com.calnevio.scences.batmobi.batmobi.stats.AdPlatform;
import com.jalnotia.ads.Ad;
import com.jalnotia.ads.AdListener;

/**
 * The loader's listener with the two events that only the adapters report: the ad was closed, and a
 * network was asked for an ad (its unit id and platform).
 */
public interface AdLoadListener extends AdListener {
    void onAdClosed(Ad ad);

    void onAdFallback(Ad ad, String unitId, AdPlatform platform);
}
