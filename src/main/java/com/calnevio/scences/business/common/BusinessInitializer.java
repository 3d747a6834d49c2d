package com.calnevio.scences.business.common;

import android.app.Application;

import com.calnevio.scences.business.AdConfig;

/**
 * Starts the business SDK; true when it started.
 */
public interface BusinessInitializer {
    boolean init(Application application, String appKey, AdConfig config);
}
