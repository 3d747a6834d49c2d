package com.calnevio.scences.strategy.client;

import android.app.Application;
import android.content.Context;

import com.calnevio.scences.batmobi.batmobi.strategy.StrategyManager;
import com.calnevio.scences.business.util.Prefs;

/**
 * The business SDK's strategy client: with auto refresh on, refresh() fetches the scene strategy of
 * the stored entrance id (cached or from the strategy server).
 */
public final class StrategyClient {
    private static String appKey;
    private static StrategyConfigBuilder.StrategyConfig config;

    public static void init(Application application, String key, StrategyConfigBuilder.StrategyConfig strategyConfig) {
        appKey = key;
        config = strategyConfig;
    }

    public static void refresh(Context context) {
        if (config == null || !config.autoRefresh) {
            return;
        }
        int entranceId = (Integer) Prefs.getPref(context, "sp_key_strategy_entrace_id", 1);
        StrategyManager.getInstance().init(context, appKey, entranceId, config.cacheEnabled);
    }
}
