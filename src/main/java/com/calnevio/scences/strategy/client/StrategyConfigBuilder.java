/*
 * A fluent builder: each setter writes into one StrategyConfig and returns the builder, and
 * build() returns that same instance rather than a copy. Setter calls made after build() therefore
 * still change the config that was handed out.
 */
package com.calnevio.scences.strategy.client;

import com.batmobi.BatAdConfig;

/**
 * Builds the strategy client's settings.
 */
public final class StrategyConfigBuilder {
    private final StrategyConfig config = new StrategyConfig();

    public StrategyConfigBuilder setConfig(BatAdConfig adConfig) {
        config.adConfig = adConfig;
        return this;
    }

    public StrategyConfigBuilder setAdType(int adType) {
        config.adType = adType;
        return this;
    }

    public StrategyConfigBuilder setAutoRefresh(boolean autoRefresh) {
        config.autoRefresh = autoRefresh;
        return this;
    }

    public StrategyConfigBuilder setCacheEnabled(boolean cacheEnabled) {
        config.cacheEnabled = cacheEnabled;
        return this;
    }

    public StrategyConfig build() {
        return config;
    }

    public static final class StrategyConfig {
        BatAdConfig adConfig;
        int adType;
        boolean autoRefresh;
        /**
         * The fields are package-private and are read directly by StrategyClient; left unset,
         * autoRefresh is false and refresh() does nothing.
         */
        boolean cacheEnabled;
    }
}
