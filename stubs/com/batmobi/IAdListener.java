// Stand-in for the Batmobi ad SDK (not the real SDK): the callbacks of one load.
package com.batmobi;

public interface IAdListener {
    void onAdLoadFinish(Object ad);
    void onAdError(AdError error);
    void onAdClicked();
    void onAdShowed();
    void onAdClosed();
}
