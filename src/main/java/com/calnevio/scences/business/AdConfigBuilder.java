/*
 * Collects ad settings for AdConfig, which reads these package-private fields directly. The
 * defaults are type 16, style 1, auto refresh and cache on, and an empty extra. Only style and
 * placeId have setters here.
 */
package com.calnevio.scences.business;

import com.batmobi.BatAdConfig;

public final class AdConfigBuilder {

    BatAdConfig adConfig = null;
    int adType = 16;
    boolean autoRefresh = true;
    int style = 1;
    boolean cacheEnabled = true;
    String extra = "";
    String placeId;
    String appKey;
    String appSecret;

    public AdConfigBuilder() {
    }


    public final AdConfig build() {
        return new AdConfig(this);
    }

    public final AdConfigBuilder setStyle(int style) {
        this.style = style;
        return this;
    }


    public final AdConfigBuilder setPlaceId(String placeId) {
        this.placeId = placeId;
        return this;
    }
}
