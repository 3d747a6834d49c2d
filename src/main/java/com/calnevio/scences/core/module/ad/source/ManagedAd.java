package com.calnevio.scences.core.module.ad.source;

/**
 * An ad whose readiness the cache checks and which is stopped before it is destroyed. Every network
 * adapter is one (see MediationAdapter).
 */
public interface ManagedAd {
    boolean isReady();

    void stop();

    void destroy();
}
