// Stand-in for the Batmobi ad SDK (not the real SDK): an interstitial; showing it only reports the showing.
package com.batmobi;

public class BatInterstitialAd {
    private final IAdListener listener;

    BatInterstitialAd(IAdListener listener) {
        this.listener = listener;
    }

    public void show() {
        listener.onAdShowed();
    }
}
