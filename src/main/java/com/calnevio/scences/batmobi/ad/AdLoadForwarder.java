/*
 * Relays each ad event from a NativeAdLoader's NativeAd to the loader's own listener. Along the
 * way it updates the loader's status code and stores or removes the ad in the AdManager under the
 * loader's adId. load() creates one instance per call and hands it to both the NativeAd and the
 * third-party SDK builder.
 */
package com.calnevio.scences.batmobi.ad;

import com.jalnotia.ads.Ad;
import com.calnevio.scences.lib.ads.mediation.adapter.AdLoadListener;
import com.calnevio.scences.batmobi.batmobi.stats.AdPlatform;

final class AdLoadForwarder implements AdLoadListener {
    final NativeAdLoader loader;
    AdLoadForwarder(NativeAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public final void onAdClosed(Ad ad) {
        // Closed and fallback events reach only listeners that also implement AdLoadListener; a
        // listener that is just an AdListener never sees them.
        if (loader.listener instanceof AdLoadListener) {
            ((AdLoadListener) loader.listener).onAdClosed(ad);
        }
        // Uses whatever adId the loader holds now, which is the id set by its latest load().
        AdManager.getInstance().removeAd(loader.adId);
        loader.status = 5;
    }

    @Override
    public final void onAdFallback(Ad ad, String unitId, AdPlatform platform) {
        if (loader.listener instanceof AdLoadListener) {
            ((AdLoadListener) loader.listener).onAdFallback(ad, unitId, platform);
        }
    }

    @Override
    public final void onAdClicked(Ad ad) {
        if (loader.listener != null) {
            loader.listener.onAdClicked(ad);
        }
        loader.status = 4;
    }

    @Override
    public final void onAdLoaded(Ad ad) {
        // Stored before the listener runs, so the listener can already fetch the ad by adId.
        AdManager.getInstance().putAd(loader.adId, ad);
        loader.status = 2;
        if (loader.listener != null) {
            loader.listener.onAdLoaded(ad);
        }
    }

    @Override
    public final void onError(Ad ad, String message) {
        loader.status = 2;
        if (loader.listener != null) {
            loader.listener.onError(ad, message);
        }
    }

    @Override
    public final void onLoggingImpression(Ad ad) {
        loader.status = 3;
        if (loader.listener != null) {
            loader.listener.onLoggingImpression(ad);
        }
    }
}
