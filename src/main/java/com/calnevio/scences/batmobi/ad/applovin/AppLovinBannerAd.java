/*
 * Wraps an AppLovin banner view as a BaseAd. load makes sure the shared SDK exists, posts a
 * BannerAdLoader to the UI thread and reports the request. The loader's listeners report back here
 * through BaseAd callbacks: onLoaded with the view, onImpression once, and onClicked. destroy
 * detaches and destroys the stored view.
 */
package com.calnevio.scences.batmobi.ad.applovin;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.applovin.adview.AppLovinAdView;
import com.calnevio.scences.batmobi.batmobi.stats.AdPlatform;
import com.calnevio.scences.batmobi.batmobi.BatMobi;
import com.calnevio.scences.batmobi.thread.UiThread;
import com.calnevio.scences.sdk.ad.base.impl.BaseAd;

/**
 * AppLovin 普通banner 广告
 */
public final class AppLovinBannerAd extends BaseAd {

    Context context;

    public AppLovinBannerAd(Context context) {
        super(false);
        this.context = context;
    }

    @Override
    public final void close() {
        // A banner has no closing callback of its own, since BannerDisplayListener.adHidden is
        // empty, so close reports onClosed itself.
        super.close();
        onClosed();
    }

    @Override
    public final void destroy() {
        // Only a loaded AppLovinAdView is torn down; it is first removed from whatever ViewGroup
        // holds it.
        if (loadedAd instanceof AppLovinAdView) {
            AppLovinAdView adView = (AppLovinAdView) loadedAd;
            ViewParent parent = adView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(adView);
            }
            // The listeners are cleared before destroy so the view no longer holds references back
            // to this ad.
            adView.setAdLoadListener(null);
            adView.setAdDisplayListener(null);
            adView.setAdClickListener(null);
            adView.destroy();
        }
        super.destroy();
    }

    // set once the first impression has been reported
    boolean displayed = false;

    @Override
    public final void load(String zoneId) {
        super.load(zoneId);
        // The SDK is created lazily from the channel key; with no channel the load stops here,
        // after super.load but before any request is reported.
        if (AppLovinSdkHolder.getSdk() == null) {
            if (TextUtils.isEmpty(BatMobi.getChannel())) {
                return;
            }
            AppLovinSdkHolder.initSdk(BatMobi.getChannel());
        }
        // The view is built inside the posted loader, and its outcome comes back later through the
        // listeners rather than from this call.
        UiThread.post(new BannerAdLoader(this));
        onLoadRequested(zoneId, AdPlatform.APPLOVIN);
    }

    @Override
    public final String sdkName() {
        return "alv_ban";
    }

    @Override
    public final void registerView(View view) {
        super.registerView(view);
    }

    @Override
    public final boolean isReady() {
        return super.isReady();
    }
}
