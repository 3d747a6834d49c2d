/* Stand-in for the AppLovin SDK (not the real SDK); the ad service is not rebuilt (see AppLovinSdk). */
package com.applovin.sdk;

/** Video playback listener. */
public interface AppLovinAdVideoPlaybackListener {
    void videoPlaybackBegan(AppLovinAd ad);

    void videoPlaybackEnded(AppLovinAd ad, double percent, boolean fullyWatched);
}
