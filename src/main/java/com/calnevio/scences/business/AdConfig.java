/*
 * Copies the settings from an AdConfigBuilder into a BusinessSettings object at construction. A
 * null builder leaves the settings at their own defaults.
 */
package com.calnevio.scences.business;

import com.calnevio.scences.business.model.BusinessSettings;

public final class AdConfig {
    private BusinessSettings settings = new BusinessSettings();

    AdConfig(AdConfigBuilder builder) {
        if (builder != null) {
            settings.setAdType(builder.adType);
            settings.setAutoRefresh(builder.autoRefresh);
            settings.setStyle(builder.style);
            settings.setCacheEnabled(builder.cacheEnabled);
            settings.setExtra(builder.extra);
            settings.setAdConfig(builder.adConfig);
            settings.setAppKey(builder.appKey);
            settings.setAppSecret(builder.appSecret);
            settings.setPlaceId(builder.placeId);
        }
    }

    /**
     * Returns the same settings object every time, so changes made through it affect this config.
     */
    public final BusinessSettings getSettings() {
        return settings;
    }
}
