package com.calnevio.scences.core.module.ad.source.legacy;

/**
 * An older ad object that is only stopped when it is removed.
 */
public interface LegacyAd {
    void stop();
}
