/*
 * Ignores video playback start and end on the interstitial dialog; show attaches this listener,
 * but it reports nothing, so progress and completion are not tracked.
 */
package com.calnevio.scences.batmobi.ad.applovin;

final class InterstitialVideoListener implements com.applovin.sdk.AppLovinAdVideoPlaybackListener {
    final InterstitialAdImpl interstitial;

    InterstitialVideoListener(InterstitialAdImpl interstitial) {
        this.interstitial = interstitial;
    }

    @Override
    public final void videoPlaybackBegan(com.applovin.sdk.AppLovinAd ad) {
    }

    @Override
    public final void videoPlaybackEnded(com.applovin.sdk.AppLovinAd ad, double progress, boolean completed) {
    }
}
