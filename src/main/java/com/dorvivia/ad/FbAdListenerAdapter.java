package com.dorvivia.ad;

import com.facebook.ads.a_2;
import com.facebook.ads.h;
import com.facebook.ads.i;

/**
 * Listens to an fb ad of a picks row that is already loaded and shown, so only its click is handed
 * on, as AdClickListener.onAdClicked.
 */
final class FbAdListenerAdapter implements i {
    private final AdClickListener listener;

    FbAdListenerAdapter(AdClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAdClicked(a_2 ad) {
        listener.onAdClicked();
    }

    @Override
    public void onAdLoaded(a_2 ad) {
    }

    @Override
    public void onError(a_2 ad, h error) {
    }

    @Override
    public void onLoggingImpression(a_2 ad) {
    }
}
