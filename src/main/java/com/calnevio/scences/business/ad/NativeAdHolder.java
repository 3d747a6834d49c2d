/*
 * Holds one ad object of any supported network type and frees it on release. A NativeAd is
 * unwrapped to its inner ad object and destroyed. The inner object, or the held object itself, is
 * then matched against the known ad types and that type's cleanup is called. Objects of other
 * types are only dropped.
 */
package com.calnevio.scences.business.ad;

import com.jalnotia.ads.NativeAd;
import com.calnevio.scences.adsdk.core.platform.nativead.NativeAdWrapper;
import com.calnevio.scences.adsdk.core.platform.nativead.custom.CustomNativeAd;
import com.batmobi.BatNativeAd;
import com.facebook.ads.NativeAdBase;
import com.google.android.gms.ads.NativeExpressAdView;
import com.mopub.mobileads.MoPubView;

public final class NativeAdHolder {
    private Object adObject;

    public NativeAdHolder() {
    }

    public NativeAdHolder(Object adObject) {
        this.adObject = adObject;
    }

    public final void release() {
        if (adObject != null) {
            Object object;
            if (adObject instanceof NativeAd) {
                NativeAd ad = (NativeAd) adObject;
                // The inner object is read before destroy, so it can still be cleaned after the
                // wrapper is gone.
                Object adObject = ad.getAdObject();
                ad.destroy();
                object = adObject;

            } else {
                object = adObject;
            }

            // The checks run in order, and only the first matching type is cleaned.
            if (object instanceof NativeAdWrapper) {
                NativeAdWrapper nativeAdWrapper = (NativeAdWrapper) object;
                nativeAdWrapper.destroy();
            } else if (object instanceof BatNativeAd) {
                BatNativeAd bat = (BatNativeAd) object;
                bat.clean();

            } else if (object instanceof NativeAdBase) {
                NativeAdBase ad = (NativeAdBase) object;
                // Views are unregistered from the ad before the ad is destroyed.
                ad.unregisterView();
                ad.destroy();
            } else if (object instanceof MoPubView) {
                MoPubView moPubView = (MoPubView) object;
                moPubView.destroy();
            } else if (object instanceof CustomNativeAd) {
                CustomNativeAd customNativeAd = (CustomNativeAd) object;
                customNativeAd.release();
            } else if (object instanceof NativeExpressAdView) {
                NativeExpressAdView express = (NativeExpressAdView) object;
                express.destroy();
            }
            // Clearing the reference makes a second release do nothing.
            adObject = null;
        }
    }

    public final void setAdObject(Object adObject) {
        this.adObject = adObject;
    }
}
