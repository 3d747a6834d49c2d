/*
 * Receives the result of the native ad's impression postback; only a successful postback reports
 * onImpression, and a failure reports nothing.
 */
package com.calnevio.scences.batmobi.ad.applovin;

final class NativeAdEventListener implements com.applovin.sdk.AppLovinPostbackListener {
    final NativeAdImpl ad;

    NativeAdEventListener(NativeAdImpl ad) {
        this.ad = ad;
    }

    @Override
    public final void onPostbackSuccess(String url) {
        ad.onImpression();
    }

    @Override
    public final void onPostbackFailure(String url, int errorCode) {
    }
}
