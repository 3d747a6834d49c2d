// Stand-in for Facebook Audience Network (not the real SDK): the callbacks of a native ads manager (au).
package com.facebook.ads;

public interface ax {
    void onAdsLoaded();
    void onAdError(h error);
}
