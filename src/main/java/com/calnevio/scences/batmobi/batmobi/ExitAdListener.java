package com.calnevio.scences.batmobi.batmobi;

import android.content.Context;

import com.jalnotia.ads.Ad;
import com.calnevio.scences.ads.sdk.core.base.AdRequestListener;
import com.calnevio.scences.batmobi.ad.AdDisplay;
import com.calnevio.scences.batmobi.ad.AdManager;
import com.calnevio.scences.batmobi.batmobi.stats.AdPlatform;
import com.calnevio.scences.batmobi.batmobi.stats.StatsReporter;

final class ExitAdListener implements AdRequestListener {
    final Context context;
    final ExitSceneManager exitSceneManager;
    final FrequencyCap frequencyCap;

    ExitAdListener(ExitSceneManager exitSceneManager, FrequencyCap frequencyCap, Context context) {
        this.exitSceneManager = exitSceneManager;
        this.frequencyCap = frequencyCap;
        this.context = context;
    }

    @Override
    public final void onAdClosed(Ad ad) {
        this.exitSceneManager.exitSceneShowing = false;
    }

    @Override
    public final void onAdRequest(Ad ad, String source, AdPlatform value) {
        this.exitSceneManager.adSource = source;
        this.exitSceneManager.adValue = value.getValue() + "";
        StatsReporter.reportRequest(this.exitSceneManager.adId, this.exitSceneManager.adSource, this.exitSceneManager.adValue);
    }

    @Override
    public final void onAdClicked(Ad ad) {
        AdManager.getInstance().getAdType(this.exitSceneManager.adKey);
        StatsReporter.reportClick(this.exitSceneManager.adId, this.exitSceneManager.adSource, this.exitSceneManager.adValue);
    }

    @Override
    public final void onAdLoaded(Ad ad) {
        this.frequencyCap.onAdShown();
        AdManager.getInstance().getAdType(this.exitSceneManager.adKey);
        StatsReporter.reportFill(this.exitSceneManager.adId, this.exitSceneManager.adSource, this.exitSceneManager.adValue);
        this.exitSceneManager.showAd(this.context);
    }

    @Override
    public final void onError(Ad ad, String errorMessage) {
        this.frequencyCap.onLoadFailed();
    }

    @Override
    public final void onLoggingImpression(Ad ad) {
        AdManager.getInstance().getAdType(this.exitSceneManager.adKey);
        AdDisplay.recordShow(AdManager.getInstance().getAd(this.exitSceneManager.adKey), this.context, "app_exit_scene_ad");
        StatsReporter.reportShow(this.exitSceneManager.adId, this.exitSceneManager.adSource, this.exitSceneManager.adValue);
    }
}
