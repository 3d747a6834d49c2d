// Stand-in for Facebook Audience Network (not the real SDK): an interstitial. loadAd() loads it on a task posted to the main thread, or fails with "No Fill" when the system
// property "standin.nofill" names the placement (or is "*"); show() reports it displayed, no screen is drawn.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad, DestroyableAd {
    private final String placementId;
    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener listener) { this.listener = listener; }

    public void loadAd() {
        StandIn.answerLater(placementId, this::answer);
    }

    private void answer(boolean noFill) {
        if (noFill) {
            if (listener != null) listener.onError(this, BaseAdError.noFill());
            return;
        }
        loaded = true;
        if (listener != null) listener.onAdLoaded(this);
    }

    public boolean show() {
        if (!loaded || listener == null) return false;
        loaded = false;
        listener.onInterstitialDisplayed(this);
        listener.onLoggingImpression(this);
        return true;
    }

    public void destroy() {
        loaded = false;
        listener = null;
    }
}
