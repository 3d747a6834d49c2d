// Stand-in for Facebook Audience Network (not the real SDK): the callbacks of a native ad (ad).
package com.facebook.ads;

public interface i {
    void onAdClicked(a_2 ad);
    void onAdLoaded(a_2 ad);
    void onError(a_2 ad, h error);
    void onLoggingImpression(a_2 ad);
}
