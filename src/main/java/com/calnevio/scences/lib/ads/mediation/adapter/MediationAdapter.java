/*
 * ThirdPartySdkBuilder gives each adapter its two listeners and the mediated Ad. The adapter keeps
 * the unit id from load() and reports network events through the notify methods. A load result
 * goes to the SDK listener, clicks and impressions go to both listeners, and closes and requests
 * go only to the load listener. Readiness is just whether adObject is set.
 */
package com.calnevio.scences.lib.ads.mediation.adapter;

import android.view.View;

import com.calnevio.scences.batmobi.batmobi.stats.AdPlatform;
import com.calnevio.scences.core.module.ad.source.ManagedAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.jalnotia.ads.Ad;
import com.jalnotia.ads.IThirdPartySDK;
import com.jalnotia.ads.ThirdPartySDKListener;

/**
 * Base of the network adapters. The mediated NativeAd calls load(unitId); the adapter reports back
 * through the notify methods. A loaded adapter hands itself to the NativeAd, so the display code finds
 * the adapter (and through getAdObject() the network's own ad) as the NativeAd's ad object.
 */
public abstract class MediationAdapter implements IThirdPartySDK, ManagedAd {
    public Object adObject;
    public String unitId;
    public boolean testMode;
    /**
     * These three fields are set by ThirdPartySdkBuilder; while a listener is null, every notify
     * method skips it.
     */
    ThirdPartySDKListener sdkListener;
    AdLoadListener loadListener;
    Ad ad;

    public MediationAdapter(boolean testMode) {
        this.testMode = testMode;
    }

    @Override
    public void load(String reqId) {
        // Subclasses that override load call super.load so that unitId holds the id.
        unitId = reqId;
    }

    @Override
    public void destroy() {
        adObject = null;
    }

    @Override
    public void stop() {
    }

    @Override
    public boolean isReady() {
        return adObject != null;
    }

    public void onLoad() {
    }

    public void prepareView(View view) {
    }

    public void onView(View view) {
    }

    /**
     * registerView and setInstallAdView only forward to the onView and prepareView hooks, which
     * subclasses override.
     */
    public void registerView(View view) {
        onView(view);
    }

    public Object getAdObject() {
        return adObject;
    }

    public void setInstallAdView(NativeAppInstallAdView view) {
        prepareView(view);
    }

    public void notifyLoaded(Object obj) {
        // adObject is set before onLoad and the success callback, so both already see isReady()
        // true.
        adObject = obj;
        onLoad();
        if (sdkListener != null) {
            sdkListener.onSDKSuccess(this);
        }
    }

    public void notifyError(String message) {
        if (sdkListener != null) {
            // The adapter's sdkName() is put in front: with a name of "X" and a message of
            // "timeout" the listener gets "X: timeout;".
            sdkListener.onSDKFailed(sdkName() + ": " + message + ";");
        }
    }

    /**
     * The SDK listener is told before the load listener.
     */
    public void notifyClicked() {
        if (sdkListener != null) {
            sdkListener.onAdClicked();
        }
        if (loadListener != null) {
            loadListener.onAdClicked(ad);
        }
    }

    public void notifyClosed() {
        if (loadListener != null) {
            loadListener.onAdClosed(ad);
        }
    }

    public void notifyImpression() {
        if (sdkListener != null) {
            sdkListener.onAdImpression();
        }
        if (loadListener != null) {
            loadListener.onLoggingImpression(ad);
        }
    }

    public void notifyRequest(String reqId, AdPlatform platform) {
        if (loadListener != null) {
            loadListener.onAdFallback(ad, reqId, platform);
        }
    }
}
