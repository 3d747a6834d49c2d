/*
 * Receives ad loader callbacks for the unlock scene and turns them into frequency-cap updates and
 * statistics reports. It shares the package-level statics of SceneAds: onSourceRequest stores the
 * unit id and request id in lastAdSource and lastAdValue, and the click, fill and show reports
 * reuse them with currentPlacement. On load, it counts a show in the cap and, when
 * SceneAds.fromLoad is set, displays the ad right away.
 */
package com.calnevio.scences.batmobi.batmobi;

import android.content.Context;

import com.jalnotia.ads.Ad;
import com.calnevio.scences.batmobi.ad.AdDisplay;
import com.calnevio.scences.batmobi.ad.AdManager;
import com.calnevio.scences.batmobi.batmobi.stats.RequestInfo;
import com.calnevio.scences.batmobi.batmobi.stats.StatsReporter;
import com.calnevio.scences.lib.ads.loader.listener.AdLoadListener;

/**
 * Holds the cap and the application context handed over by SceneAds.loadAds.
 */
final class SceneAdListener implements AdLoadListener {
	
	final FrequencyCap frequencyCap;
	final Context appContext;
	
	SceneAdListener(FrequencyCap frequencyCap, Context appContext) {
		this.frequencyCap = frequencyCap;
		this.appContext = appContext;
	}
	
	@Override
	public void onAdClicked(Ad ad) {
		AdManager.getInstance().getAdType(SceneAds.unlockAdKey);
		// 上报点击
		StatsReporter.reportClick(SceneAds.currentPlacement, SceneAds.lastAdSource, SceneAds.lastAdValue);
	}

	@Override
	public void onAdLoaded(Ad ad) {
		// The show is counted when the ad loads, not at impression.
		frequencyCap.onAdShown();
		AdManager.getInstance().getAdType(SceneAds.unlockAdKey);
		// fromLoad comes from loadAds; load() passes false, so only the ad is cached and not
		// shown.
		if (SceneAds.fromLoad) {
			// 上报fill
			StatsReporter.reportFill(SceneAds.currentPlacement, SceneAds.lastAdSource, SceneAds.lastAdValue);
			SceneAds.showUnlockAd(appContext);
		}
	}

	@Override
	public void onLoadStart(Ad ad) {
	}

	@Override
	public void onError(Ad ad, String errorMessage) {
		frequencyCap.onAdClicked();
	}

	@Override
	public void onLoggingImpression(Ad ad) {
		AdManager.getInstance().getAdType(SceneAds.unlockAdKey);
		
		Object adObject = AdManager.getInstance().getAd(SceneAds.unlockAdKey);
		// Records the impression against the object stored under unlockAdKey.
		AdDisplay.recordShow(adObject, appContext, "unlock_scene_ad");
		
		StatsReporter.reportShow(SceneAds.currentPlacement, SceneAds.lastAdSource, SceneAds.lastAdValue);
    }

	@Override
	public void onSourceRequest(Ad ad, String unitId, RequestInfo requestInfo) {
		// Kept in SceneAds statics so that later click, fill and show reports carry the same
		// source and request id.
		SceneAds.lastAdSource = unitId;
		SceneAds.lastAdValue = requestInfo.getId() + "";
		StatsReporter.reportRequest(SceneAds.currentPlacement, SceneAds.lastAdSource, SceneAds.lastAdValue);
	}
}
