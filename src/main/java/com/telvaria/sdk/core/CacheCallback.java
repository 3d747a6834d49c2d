package com.telvaria.sdk.core;

import com.batmobi.AdError;
import com.telvaria.sdk.core.model.AdData;

/**
 * Told by VideoCacheTask whether the video was cached: then the ad's controller starts, which reports onAdReady
 * once the player has prepared the file; a failed download reports onAdError.
 */
public final class CacheCallback {
    private final VideoAdImpl ad;
    private final AdData adData;

    public CacheCallback(VideoAdImpl ad, AdData adData) {
        this.ad = ad;
        this.adData = adData;
    }

    public void onCacheFinished(boolean cached) {
        if (cached) {
            ad.startController(adData);
        } else {
            ad.onAdError(AdError.NO_OFFERS);
        }
    }
}
