package com.calnevio.scences.batmobi.batmobi;

public final class AdConfig {
    String appKey;
    private String placement;
    private String channel;
    private String sceneName;
    private String subChannel;
    private String cacheKey;
    private String unitId;
    private String adUnitId;
    private String extraParams;
    private int timeout;
    private int retryCount;
    private int maxCount;
    private int strategyId;
    private int mode;
    private int flags;

    AdConfig() {
        this.appKey = "";
        this.adUnitId = "";
        this.strategyId = 1;
        this.cacheKey = "";
        this.placement = "";
        this.sceneName = "";
        this.extraParams = "";
        this.channel = "";
        this.subChannel = "";
        this.unitId = "";
        this.timeout = 6;
        this.retryCount = 4;
        this.maxCount = 3;
        this.flags = 0;
        this.mode = 0;
    }

    public final String getAppKey() {
        return this.appKey;
    }

    public final int getStrategyId() {
        return this.strategyId;
    }

    public final String getChannel() {
        return this.channel;
    }

    public final String getUnitId() {
        return this.unitId;
    }

    public final int getTimeout() {
        return this.timeout;
    }

    /**
     * The exit scene's strategy id, which its ad keys end with (see NativeAdLoader.setSceneId).
     */
    public final long getApplicationId() {
        return this.timeout;
    }

    /**
     * The wifi scene's strategy id.
     */
    public final int getAppId() {
        return this.retryCount;
    }

    public final int getRetryCount() {
        return this.retryCount;
    }

    public final int getMaxCount() {
        return this.maxCount;
    }
}
