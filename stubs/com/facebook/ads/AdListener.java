// Stand-in for Facebook Audience Network (not the real SDK): the callbacks of an ad.
package com.facebook.ads;

public interface AdListener {
    void onAdClicked(Ad ad);
    void onAdLoaded(Ad ad);
    void onError(Ad ad, AdError error);
    void onLoggingImpression(Ad ad);
}
