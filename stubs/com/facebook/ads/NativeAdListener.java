// Stand-in for Facebook Audience Network (not the real SDK): the callbacks of a native ad (NativeAdBase).
package com.facebook.ads;

public interface NativeAdListener {
    void onAdClicked(NativeAdRef ad);
    void onAdLoaded(NativeAdRef ad);
    void onError(NativeAdRef ad, BaseAdError error);
    void onLoggingImpression(NativeAdRef ad);
}
