package com.calnevio.scences.batmobi.batmobi;

public final class AdConfigBuilder {
    private AdConfig config;

    public AdConfigBuilder() {
        this.config = new AdConfig();
    }

    public final AdConfig build() {
        return this.config;
    }

    public final AdConfigBuilder setAppKey(String appKey) {
        this.config.appKey = appKey;
        return this;
    }
}
