package com.calnevio.scences.batmobi.batmobi;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.calnevio.scences.AdLayouts;
import com.calnevio.scences.batmobi.ad.AdManager;
import com.calnevio.scences.batmobi.ad.AdShowBuilder;
import com.calnevio.scences.batmobi.ad.NativeAdLoader;
import com.calnevio.scences.batmobi.batmobi.stats.StatsReporter;
import com.calnevio.scences.batmobi.batmobi.strategy.StrategyManager;
import com.calnevio.scences.batmobi.batmobi.strategy.config.AdConfigGroup;
import com.calnevio.scences.batmobi.batmobi.strategy.config.AdStrategyConfig;
import com.calnevio.scences.batmobi.batmobi.ui.activity.InterstitialActivity;

public final class ExitSceneManager {
    private static ExitSceneManager instance;
    private static int touchType;
    private static boolean enabled;
    private String defaultAdId;
    String adId;
    String adKey;
    boolean exitSceneShowing;
    String adSource;
    String adValue;
    private NativeAdLoader adLoader;
    private FrequencyCap frequencyCap;

    private ExitSceneManager() {
    }

    public static synchronized ExitSceneManager getInstance() {
        ExitSceneManager exitSceneManager;

        synchronized (ExitSceneManager.class) {
            exitSceneManager = instance;
            if (exitSceneManager == null) {
                exitSceneManager = new ExitSceneManager();
                instance = exitSceneManager;
            }
        }
        return exitSceneManager;
    }

    public final void loadExitScene(Context context) {
        boolean needReset = false;
        String configAdId = this.adId;
        FrequencyCap frequencyCap = this.frequencyCap;
        long minInterval = DateUtils.HOUR_IN_MILLIS;
        int maxShows = 3;

        AdStrategyConfig adStrategyConfig = (AdStrategyConfig) StrategyManager.getInstance().getConfig(BatMobi.getConfig().getTimeout(), AdConfigGroup.class);
        if (adStrategyConfig != null) {
            configAdId = adStrategyConfig.getAdIdOrDefault(this.adId);

            if (!TextUtils.equals(this.adId, configAdId)) {
                this.adId = configAdId;
                needReset = true;
            }
            enabled = adStrategyConfig.isAdSwitchOn();

            minInterval = adStrategyConfig.getAdIntervalMillis();
            touchType = adStrategyConfig.getAdTouchType();
            maxShows = adStrategyConfig.getAdMax();
        }

        frequencyCap.setCheckInterval(minInterval);
        frequencyCap.setMaxPerPeriod(maxShows);
        frequencyCap.enable();

        if (enabled && !TextUtils.isEmpty(configAdId)) {
            if (adLoader == null || needReset) {
                this.adLoader = AdManager.getInstance().newRequest();
                this.adLoader.registerSdks(context);
                this.adLoader.setSceneId(BatMobi.getConfig().getTimeout());
                this.adLoader.setListener(new ExitAdListener(this, frequencyCap, context));
            }
            if (FrequencyCap.shouldShowScene(adStrategyConfig, context, "app_exit_scene_ad")) {

                if (!AdManager.getInstance().isAdValid(this.adLoader.getAdId(), "app_exit_scene_ad")) {
                    if (this.adLoader.getStatus() != 1) {
                        this.adLoader.setPlacement(configAdId);
                        adSource = "";
                        adValue = "";
                        StatsReporter.reportRequest(this.adId, this.adSource, this.adValue);
                        this.adKey = AdManager.getInstance().resolveAdId(context, this.adLoader);
                    }
                }
            }
        }
    }

    public final void init() {
        this.defaultAdId = BatMobi.getConfig().getChannel();
        this.adId = this.defaultAdId;
        this.frequencyCap = FrequencyCap.create(BatMobi.getInitTime());
    }

    public final void showAd(Context context) {
        if (!TextUtils.isEmpty(this.adKey) && AdManager.getInstance().isAdValid(this.adKey, "app_exit_scene_ad")) {
            Object adObject = AdManager.getInstance().getAd(this.adKey);
            new AdShowBuilder(context, InterstitialActivity.class).setOwnerFlag(true).setKey(this.adKey).setLayoutId(AdLayouts.EXIT_SCENE).setTouchType(touchType).setSceneType("app_exit_scene_ad").show(adObject, "app_exit_scene_ad");
            this.adLoader = null;
            this.exitSceneShowing = true;
        }
    }

    public final boolean isExitSceneShowing() {
        return this.exitSceneShowing;
    }

    public final void resetShowing() {
        this.exitSceneShowing = false;
    }

    public final void release() {
        AdManager.getInstance().removeAd(this.adKey);
        this.exitSceneShowing = false;
        this.frequencyCap.releaseSlot();
    }

    public final boolean hasLoadedAd() {
        return AdManager.getInstance().isAdValid(this.adKey, "app_exit_scene_ad");
    }

    public final boolean isAdNotReady() {
        return this.adLoader == null || !AdManager.getInstance().isAdValid(this.adKey, "app_exit_scene_ad");
    }

    public final boolean canLoadAd() {
        if (this.adLoader == null) {
            return true;
        }
        return this.frequencyCap.canShow();
    }
}
