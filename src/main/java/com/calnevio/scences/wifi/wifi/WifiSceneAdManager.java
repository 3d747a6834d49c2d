/*
 * Singleton that loads and shows the native ad for the wifi scene. init sets the starting key and
 * FrequencyCap. loadAd reads the remote strategy config, which can replace the key and set the
 * on/off switch, interval, cap and touch type; it then builds one NativeAdLoader with several ad
 * SDKs and asks AdManager to resolve an ad. showAd opens WifiScanAdActivity with the resolved ad
 * and drops the loader. The keys and reporting values are static fields shared with
 * WifiSceneAdListener.
 */
package com.calnevio.scences.wifi.wifi;

import android.content.Context;
import android.text.TextUtils;

import com.calnevio.scences.batmobi.ad.AdManager;
import com.calnevio.scences.batmobi.ad.AdShowBuilder;
import com.calnevio.scences.batmobi.ad.NativeAdLoader;
import com.calnevio.scences.batmobi.batmobi.BatMobi;
import com.calnevio.scences.batmobi.batmobi.FrequencyCap;
import com.calnevio.scences.batmobi.batmobi.stats.StatsReporter;
import com.calnevio.scences.batmobi.batmobi.strategy.StrategyManager;
import com.calnevio.scences.batmobi.batmobi.strategy.config.AdConfigGroup;
import com.calnevio.scences.batmobi.batmobi.strategy.config.AdStrategyConfig;

public class WifiSceneAdManager {
	private static final String TAG = WifiSceneAdManager.class.getSimpleName();
	/**
	 * volatile makes the double-checked locking in getInstance safe, so no thread can see a
	 * half-built instance.
	 */
	private volatile static WifiSceneAdManager instance;

	private int touchType = 1;
	String adKey;
	private NativeAdLoader adLoader;
	/**
	 * Starts as true and keeps the last config's switch value, so with no config loadAd falls back
	 * to whatever an earlier config set.
	 */
	private boolean adEnabled = true;
	/**
	 * These statics are shared with WifiSceneAdListener, which reads and overwrites them from ad
	 * callbacks.
	 */
	static String currentKey, adId, adPrice;
	private static String initialKey;
	private static FrequencyCap frequencyCap;

	private WifiSceneAdManager() {
	}

	public static WifiSceneAdManager getInstance() {
		if (instance == null) {
			synchronized (WifiSceneAdManager.class) {
				if (instance == null) {
					instance = new WifiSceneAdManager();
				}
			}
		}
		return instance;

	}

	/**
	 * Must run before loadAd, because loadAd uses frequencyCap whenever a strategy config exists.
	 */
	public static void init(String key) {
		initialKey = key;
		currentKey = key;
		frequencyCap = FrequencyCap.create(BatMobi.getInitTime());
	}

	public final void loadAd(Context context) {
		String key = currentKey;

		// The strategy config is looked up by the app id in BatMobi's config; it is null when no
		// strategy exists, and then the key, switch and cap are left as they are.
		final AdStrategyConfig adStrategyConfig = (AdStrategyConfig) StrategyManager.getInstance().getConfig(BatMobi.getConfig().getAppId(), AdConfigGroup.class);
		if (adStrategyConfig != null) {
			key = adStrategyConfig.getAdIdOrDefault(currentKey);
			if (!TextUtils.equals(currentKey, key)) {
				// currentKey takes the config's ad id even when the running-request check below
				// returns early.
				currentKey = key;
			}
		}

		// status 1: a request is already running
		if (adLoader != null && adLoader.getStatus() == 1) {
			return;
		}
		currentKey = key;

		final FrequencyCap cap = frequencyCap;
		if (adStrategyConfig != null) {
			adEnabled = adStrategyConfig.isAdSwitchOn();
			long interval = adStrategyConfig.getAdIntervalMillis();
			touchType = adStrategyConfig.getAdTouchType();
			int limit = adStrategyConfig.getAdMax();
			// Interval and max apply to the FrequencyCap shared with the listener; with no config
			// the cap keeps its earlier settings and is not enabled here.
			cap.setCheckInterval(interval);
			cap.setMaxPerPeriod(limit);
			cap.enable();
		}
		if (!adEnabled) {
			return;
		}
		final Context appContext = context.getApplicationContext();
		if (TextUtils.isEmpty(key)) {
			return;
		}

		// The loader and its listener are built only once and then reused until showAd sets
		// adLoader to null.
		if (adLoader == null) {
			AdManager.getInstance();
			adLoader = AdManager.newRequest();
			adLoader.addFacebookBannerSdk(context, 360);
			adLoader.addFacebookNativeSdk(context);
			adLoader.addAdmobBannerSdk(context, 360);
			adLoader.addAdmobNativeExpressSdk(context, 360);
			adLoader.addAdmobNativeSdk(context);
			adLoader.addCreativeSdk(context);
			adLoader.addCreativeBannerSdk(context);
			adLoader.addApplovinSdk(context);
			adLoader.addApplovinNativeSdk(context);
			// This app-id placement only lasts until a request is sent, when it is replaced by the
			// ad key.
			adLoader.setPlacement(String.valueOf(BatMobi.getConfig().getAppId()));
			adLoader.setListener(new WifiSceneAdListener(this, cap, context));
		}

		// The scene gate in FrequencyCap can stop the load after the loader is built but before
		// any request is made.
		if (!FrequencyCap.shouldShowScene(adStrategyConfig, context, "wifi_scene_ad")) {
			return;
		}
		// An ad already cached under the loader's id is reused: only adKey is updated and no new
		// request is made.
		if (AdManager.getInstance().isAdValid(adLoader.getAdId(), "wifi_scene_ad")) {
			adKey = adLoader.getAdId();
			return;
		}
		if (adLoader.getStatus() == 1) {
			return;
		}
		// adId and adPrice are cleared so the request report has empty values; onAdSourceRequest
		// fills them in once a source answers.
		adId = "";
		adPrice = "";
		StatsReporter.reportRequest(currentKey, adId, adPrice);
		adLoader.setPlacement(key);
		AdManager.getInstance();
		// adKey becomes whatever id AdManager resolves for this loader, and showAd and isAdReady
		// both check validity by that key.
		adKey = AdManager.resolveAdId(appContext, adLoader);

	}

	public final void showAd(Context context) {
		if (AdManager.getInstance().isAdValid(adKey, "wifi_scene_ad")) {
			final Object adObject = AdManager.getInstance().getAd(adKey);
			final AdShowBuilder adShowBuilder = new AdShowBuilder(context, WifiScanAdActivity.class);
			final int layoutId = com.calnevio.scences.R.layout.wifi_scan_ad_content;
			// The config's touch type is applied only when WifiScanHelper is not pending;
			// otherwise the builder keeps its own default.
			if (!WifiScanHelper.isPending()) {
				adShowBuilder.setTouchType(touchType);
			}
			adShowBuilder.setOwnerFlag(false).setLayoutId(layoutId).setKey(adKey).setSceneType("wifi_scene_ad").show(adObject, "wifi_scene_ad");
			// Dropping the loader after a show forces the next loadAd to build a fresh loader and
			// listener.
			adLoader = null;
		}

	}


	public final boolean isAdReady() {
		return AdManager.getInstance().isAdValid(adKey, "wifi_scene_ad");
	}

}
