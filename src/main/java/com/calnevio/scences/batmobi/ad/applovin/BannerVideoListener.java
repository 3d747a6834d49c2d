/*
 * Accepts video playback events on the banner and ignores them; BannerAdLoader attaches the
 * listener, but neither method reports anything to the banner.
 */
package com.calnevio.scences.batmobi.ad.applovin;

final class BannerVideoListener implements com.applovin.sdk.AppLovinAdVideoPlaybackListener {
    final BannerAdLoader loader;

    BannerVideoListener(BannerAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public final void videoPlaybackBegan(com.applovin.sdk.AppLovinAd ad) {
    }

    @Override
    public final void videoPlaybackEnded(com.applovin.sdk.AppLovinAd ad, double progress, boolean completed) {
    }
}
