/*
 * Receives the ad SDK callbacks for ThirdPartyNativeAdManagerB's current ad and records success or
 * failure in that manager's state and loadedTime fields, which its loadAd and isLoaded read.
 */
package com.dorvivia.ad;

import com.jalnotia.ads.Ad;
import com.jalnotia.ads.AdListener;

final class ThirdPartyAdListenerB implements AdListener {
    final ThirdPartyNativeAdManagerB manager;

    ThirdPartyAdListenerB(ThirdPartyNativeAdManagerB thirdPartyNativeAdManagerB) {
        this.manager = thirdPartyNativeAdManagerB;
    }

    /**
     * A click leaves the state as is, so the clicked ad keeps being served until its 15-minute
     * cache time ends.
     */
    @Override
    public final void onAdClicked(Ad ad) {
    }

    @Override
    public final void onAdLoaded(Ad ad) {
        // If the manager's ad has no ad object, the state stays loading until loadAd's five-minute
        // timeout permits a new request.
        if (this.manager.nativeAd.getAdObject() != null) {
            this.manager.state = ThirdPartyNativeAdManagerB.STATE_LOADED;
            this.manager.loadedTime = System.currentTimeMillis();
        }
    }

    @Override
    public final void onError(Ad ad, String errMsg) {
        this.manager.state = ThirdPartyNativeAdManagerB.STATE_FAILED;
    }

    @Override
    public final void onLoggingImpression(Ad ad) {
        // 广告展示
    }
}
