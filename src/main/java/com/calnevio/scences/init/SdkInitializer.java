/*
 * Initializes IntegrationSDK with an app key and a BatAdConfig. When no config is given, it builds
 * a default that requests 1200x627 creatives and uses the install UTM source as channel.
 */
package com.calnevio.scences.init;

import android.content.Context;
import android.text.TextUtils;

import com.jalnotia.ads.IntegrationSDK;
import com.calnevio.scences.business.util.DebugLog;
import com.batmobi.Ad;
import com.batmobi.BatAdConfig;
import com.dorbetor.sdk.StrategyManager;

public final class SdkInitializer implements Initializer {

	private Context context;

	public SdkInitializer(Context context) {
		this.context = context;
	}

	@Override
	public final void initialize(String appKey, BatAdConfig config) {
		// An empty or null app key logs an error and skips init entirely.
		if (TextUtils.isEmpty(appKey)) {
			DebugLog.errorWithTag("BatToolsSDK", "AdFunction init failed,appkey can't be empty.");
		} else {
			// The default config is built only when the caller passes none; a given config is used
			// unchanged.
			if (config == null) {
				config = new BatAdConfig();
				config.setCreatives(Ad.AD_CREATIVE_SIZE_1200x627);
				config.setChannel(StrategyManager.getInstance(context).getInstallUtmSource());
			}
			IntegrationSDK.init(context, appKey, config);
		}
	}
}
