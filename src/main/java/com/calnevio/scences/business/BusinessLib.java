/*
 * Static entry point. It obtains the shared BusinessInitializer on first use, passes it the
 * application, app key and config, and records whether initialization succeeded.
 */
package com.calnevio.scences.business;

import android.app.Application;
import android.util.Log;

import com.calnevio.scences.business.common.BusinessInitializer;
import com.calnevio.scences.business.common.BusinessSdk;

public final class BusinessLib {

    private static BusinessInitializer manager;
    private static boolean initialized;

    /**
     * With a null context only an error is logged. The initializer is still fetched, and
     * initialized keeps its previous value.
     */
    public static void init(Application context, String appKey, AdConfig config) {
        if (manager == null) {
            manager = BusinessSdk.getInstance();
        }
        if (context == null) {
            Log.e("BusinessLib", "BusinessLib init failed,context can't be null");
        } else {
            initialized = manager.init(context, appKey, config);
        }
    }
}
