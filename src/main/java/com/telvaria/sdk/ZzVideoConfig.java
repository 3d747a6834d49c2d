package com.telvaria.sdk;

import com.batmobi.BatAdConfig;

/**
 * Start-up settings of the video SDK: the app key, and the channel as set on BatAdConfig, which it also serves as.
 */
public class ZzVideoConfig extends BatAdConfig {
    private final String appKey;

    public ZzVideoConfig(String appKey) {
        this.appKey = appKey;
    }

    public String getAppKey() {
        return appKey;
    }
}
