/*
 * Ad SDK callback for the wifi scene ad. It keeps the unit id and price of the current request in
 * WifiSceneAdManager's static fields and sends request, fill, click and show events to
 * StatsReporter with those values and the manager's current key. It also updates the FrequencyCap
 * shared with the manager and records each impression with AdDisplay.
 */
package com.calnevio.scences.wifi.wifi;

import android.content.Context;

import com.jalnotia.ads.Ad;
import com.calnevio.scences.batmobi.ad.AdDisplay;
import com.calnevio.scences.batmobi.ad.AdManager;
import com.calnevio.scences.batmobi.batmobi.FrequencyCap;
import com.calnevio.scences.batmobi.batmobi.stats.AdPriceInfo;
import com.calnevio.scences.batmobi.batmobi.stats.StatsReporter;
import com.calnevio.scences.sdk.ads.core.listener.SceneAdListener;

final class WifiSceneAdListener implements SceneAdListener {
    final WifiSceneAdManager manager;
    final FrequencyCap statsRecorder;
    final Context context;

    WifiSceneAdListener(final WifiSceneAdManager manager, final FrequencyCap statsRecorder, final Context context) {
        this.manager = manager;
        this.statsRecorder = statsRecorder;
        this.context = context;
    }

    @Override
    public final void onAdStart(final Ad ad) {
    }

    @Override
    public final void onAdSourceRequest(final Ad ad, final String unitId, final AdPriceInfo info) {
        // The last source request overwrites the manager's static adId and adPrice, so later
        // click, fill and show reports all carry that source's values.
        WifiSceneAdManager.adId = unitId;
        // The price is turned into a string by concatenation to fit the string fields
        // StatsReporter takes.
        WifiSceneAdManager.adPrice = info.getPrice() + "";
        StatsReporter.reportRequest(WifiSceneAdManager.currentKey, WifiSceneAdManager.adId, WifiSceneAdManager.adPrice);
    }

    @Override
    public final void onAdClicked(final Ad ad) {
        AdManager.getInstance().getAdType(this.manager.adKey);
        StatsReporter.reportClick(WifiSceneAdManager.currentKey, WifiSceneAdManager.adId, WifiSceneAdManager.adPrice);
    }

    @Override
    public final void onAdLoaded(final Ad ad) {
        // The shared FrequencyCap is updated as soon as an ad loads, before the fill is reported.
        this.statsRecorder.onAdShown();
        AdManager.getInstance().getAdType(this.manager.adKey);
        StatsReporter.reportFill(WifiSceneAdManager.currentKey, WifiSceneAdManager.adId, WifiSceneAdManager.adPrice);
    }

    @Override
    public final void onError(final Ad ad, final String message) {
        this.statsRecorder.onAdClicked();
    }

    @Override
    public final void onLoggingImpression(final Ad ad) {
        AdManager.getInstance().getAdType(this.manager.adKey);
        // The impression is recorded for the ad stored under the manager's adKey, tagged with the
        // "wifi_scene_ad" scene name.
        AdDisplay.recordShow(AdManager.getInstance().getAd(this.manager.adKey), this.context, "wifi_scene_ad");
        StatsReporter.reportShow(WifiSceneAdManager.currentKey, WifiSceneAdManager.adId, WifiSceneAdManager.adPrice);
    }
}
