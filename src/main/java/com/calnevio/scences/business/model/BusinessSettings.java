/*
 * A mutable holder filled through its setters and read back through getters and the AdSettings
 * view. Of the stored fields, the scene getters read only placeId; the other scene values are
 * fixed whatever the setters were given.
 */
package com.calnevio.scences.business.model;

import com.batmobi.BatAdConfig;
import com.calnevio.scences.business.config.AdSettings;

/**
 * Settings built by AdConfigBuilder. The scene settings keep their defaults: notification function
 * 16, notification switch and statistics on, strategy entrance 1, and the place id as notification
 * placement.
 */
public final class BusinessSettings implements AdSettings {
    private int adType;
    private boolean autoRefresh;
    private int style;
    private boolean cacheEnabled;
    private String extra;
    /**
     * Read back through getBatAdConfig(), not a getter named after the field.
     */
    private BatAdConfig adConfig;
    private String appKey;
    private String appSecret;
    private String placeId;

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public void setAutoRefresh(boolean autoRefresh) {
        this.autoRefresh = autoRefresh;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public void setCacheEnabled(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setAdConfig(BatAdConfig adConfig) {
        this.adConfig = adConfig;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
    }

    public void setPlaceId(String placeId) {
        this.placeId = placeId;
    }

    public BatAdConfig getBatAdConfig() {
        return adConfig;
    }

    public int getAdType() {
        return adType;
    }

    public boolean getAutoRefresh() {
        return autoRefresh;
    }

    public boolean getCacheEnabled() {
        return cacheEnabled;
    }

    @Override
    public int getFunId() {
        return 16;
    }

    @Override
    public boolean isNotificationSwitchOn() {
        return true;
    }

    @Override
    public int getStrategyEntranceId() {
        return 1;
    }

    @Override
    public boolean isStatisticSwitchOn() {
        return true;
    }

    @Override
    public String getPlacementIdNotification() {
        // Turns null into an empty string, so readers of AdSettings never get null, and an unset
        // place id reads the same as an empty one.
        return placeId == null ? "" : placeId;
    }
}
