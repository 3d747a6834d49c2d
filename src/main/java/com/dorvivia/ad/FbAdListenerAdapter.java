package com.dorvivia.ad;

import com.facebook.ads.BaseAdError;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdRef;

/**
 * Listens to an fb ad of a picks row that is already loaded and shown, so only its click is handed
 * on, as AdClickListener.onAdClicked.
 */
final class FbAdListenerAdapter implements NativeAdListener {
    private final AdClickListener listener;

    FbAdListenerAdapter(AdClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAdClicked(NativeAdRef ad) {
        listener.onAdClicked();
    }

    @Override
    public void onAdLoaded(NativeAdRef ad) {
    }

    @Override
    public void onError(NativeAdRef ad, BaseAdError error) {
    }

    @Override
    public void onLoggingImpression(NativeAdRef ad) {
    }
}
