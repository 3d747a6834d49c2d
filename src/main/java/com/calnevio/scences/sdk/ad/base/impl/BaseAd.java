package com.calnevio.scences.sdk.ad.base.impl;

import com.calnevio.scences.batmobi.batmobi.stats.AdPlatform;
import com.calnevio.scences.lib.ads.mediation.adapter.MediationAdapter;

/**
 * The adapter base as the AppLovin adapters name it: the loaded ad is kept in loadedAd, the unit id
 * in placement, and the notifications are named on*.
 */
public abstract class BaseAd extends MediationAdapter {
    public Object loadedAd;
    public String placement;

    public BaseAd(boolean testMode) {
        super(testMode);
    }

    @Override
    public void load(String reqId) {
        super.load(reqId);
        placement = reqId;
    }

    @Override
    public void destroy() {
        loadedAd = null;
        super.destroy();
    }

    public void close() {
    }

    public void onLoaded(Object ad) {
        loadedAd = ad;
        notifyLoaded(ad);
    }

    public void onLoadFailed(String message) {
        notifyError(message);
    }

    public void onClicked() {
        notifyClicked();
    }

    public void onClosed() {
        notifyClosed();
    }

    public void onImpression() {
        notifyImpression();
    }

    public void onLoadRequested(String reqId, AdPlatform platform) {
        notifyRequest(reqId, platform);
    }
}
