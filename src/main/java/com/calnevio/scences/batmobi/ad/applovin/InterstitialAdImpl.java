/*
 * Loads and shows an AppLovin interstitial as a showable BaseAd. load makes sure the shared SDK
 * exists, asks the ad service for an interstitial-sized ad and reports the request.
 * InterstitialLoadListener stores the received AppLovinAd through onLoaded. show then wraps that
 * stored ad in a dialog whose listeners report impression, click and close back here.
 */
package com.calnevio.scences.batmobi.ad.applovin;

import android.content.Context;
import android.text.TextUtils;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.calnevio.scences.batmobi.ad.Showable;
import com.calnevio.scences.batmobi.batmobi.stats.AdPlatform;
import com.calnevio.scences.batmobi.batmobi.BatMobi;
import com.calnevio.scences.sdk.ad.base.impl.BaseAd;

/**
 * AppLovin 插屏广告
 */
public final class InterstitialAdImpl extends BaseAd implements Showable {

    private Context context;

    public InterstitialAdImpl(Context context) {
        super(false);
        this.context = context;
    }

    @Override
    public final void show() {
        AppLovinAd ad = null;
        if (loadedAd instanceof AppLovinAd) {
            // show does nothing unless a stored AppLovinAd exists and BaseAd reports it ready, so
            // a call before loading or after a failed load is silently ignored.
            if (super.isReady()) {
                ad = (AppLovinAd) loadedAd;
            }
        }
        if (ad != null) {
            // A new dialog and new listeners are created on each call to show.
            AppLovinInterstitialAdDialog dialog = AppLovinInterstitialAd.create(AppLovinSdkHolder.getSdk(), context);
            dialog.setAdDisplayListener(new InterstitialDisplayListener(this));
            dialog.setAdClickListener(new InterstitialClickListener(this));
            dialog.setAdVideoPlaybackListener(new InterstitialVideoListener(this));
            // The placement held by BaseAd is passed straight to the render call.
            dialog.showAndRender(ad, placement);
        }
    }

    @Override
    public final void destroy() {
        super.destroy();
    }

    @Override
    public final void load(String zoneId) {
        super.load(zoneId);
        // This is the same lazy SDK setup as the other AppLovin ads: with no channel, the method
        // returns before any request or report.
        if (AppLovinSdkHolder.getSdk() == null) {
            if (TextUtils.isEmpty(BatMobi.getChannel())) {
                return;
            }
            AppLovinSdkHolder.initSdk(BatMobi.getChannel());
        }
        AppLovinSdkHolder.getSdk().getAdService()
                .loadNextAd(com.applovin.sdk.AppLovinAdSize.INTERSTITIAL, new InterstitialLoadListener(this));
        onLoadRequested(zoneId, AdPlatform.APPLOVIN);
    }

    @Override
    public final String sdkName() {
        return "alv_ins";
    }

    @Override
    public final boolean isReady() {
        return super.isReady();
    }
}
