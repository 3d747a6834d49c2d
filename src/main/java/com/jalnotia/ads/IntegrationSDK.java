package com.jalnotia.ads;

import android.content.Context;

import com.batmobi.BatAdConfig;
import com.jalnotia.net.StatsHelper;

/**
 * Start-up of the ad SDK; the work is done by StatsHelper.init.
 */
public class IntegrationSDK {
	public static void init(Context context, String appKey, BatAdConfig config) {
		StatsHelper.init(context, appKey, config);
	}
}
