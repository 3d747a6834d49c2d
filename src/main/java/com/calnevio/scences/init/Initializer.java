package com.calnevio.scences.init;

import com.batmobi.BatAdConfig;

/**
 * Starts the ad SDK with an app key and an optional config.
 */
public interface Initializer {
    void initialize(String appKey, BatAdConfig config);
}
