package com.jalnotia.mediation;

import android.content.Context;
import android.text.TextUtils;

import com.jalnotia.net.StatsHelper;
import com.jalnotia.task.TaskQueue;
import com.jalnotia.util.AppUtils;
import com.jalnotia.util.Prefs;
import com.welrovan.atop.launcher.R;

import java.util.List;

/**
 * Loads the waterfall config (MultiSdkConfig) from the config server (address from the setting
 * server_base_url) and keeps the last answer in Prefs until it expires.
 */
public final class AdConfigLoader {

	/**
	 * How long an answer is used before it is asked for again.
	 */
	static final long EXPIRE_MS = 4 * 60 * 60 * 1000L;

	private static MultiSdkConfig config;
	private static volatile boolean loading;

	/**
	 * The entries for the placement, highest priority first, or null when the config has none. An
	 * expired config is still answered from while a fresh one loads.
	 */
	public static List getPriorities(Context context, String placementId) {
		if (config == null) {
			long expireTime = Long.parseLong((String) Prefs.get(context, "key_ad_config_expire", "0"));
			config = new MultiSdkConfig((String) Prefs.get(context, "key_ad_config", ""), expireTime, context);
		}
		if (config.isExpired()) {
			load(context);
		}
		return (List) MultiSdkConfig.getPidCache().get(placementId);
	}

	public static void load(Context context) {
		if (loading) {
			return;
		}
		loading = true;
		final Context appContext = context.getApplicationContext();
		TaskQueue.execute(new Runnable() {
			@Override
			public void run() {
				try {
					String url = appContext.getString(R.string.server_base_url) + "/jalnotia/adconfig";
					String response = new StatsHelper().requestWithParamsRetry(url, StatsHelper.getCommonParams(appContext),
							AppUtils.getUserAgent());
					if (!TextUtils.isEmpty(response)) {
						long expireTime = System.currentTimeMillis() + EXPIRE_MS;
						config = new MultiSdkConfig(response, expireTime, appContext);
						Prefs.put(appContext, "key_ad_config", response);
						Prefs.put(appContext, "key_ad_config_expire", expireTime);
					}
				} finally {
					loading = false;
				}
			}
		});
	}
}
