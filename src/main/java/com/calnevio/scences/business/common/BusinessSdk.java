/*
 * Initializes the SDK from the application's main process: checks preconditions, fills in default
 * ad settings, stores the first run's settings, then starts display metrics, the worker thread,
 * the strategy client, broadcast registration and the scene manager. Preference writes commit
 * later on the AsyncRunner worker, which the first write starts, so a read soon after a write may
 * see the old value.
 */
package com.calnevio.scences.business.common;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.calnevio.scences.strategy.client.StrategyClient;
import com.calnevio.scences.strategy.client.StrategyConfigBuilder;
import com.calnevio.scences.business.AdConfig;
import com.calnevio.scences.business.AdConfigBuilder;
import com.calnevio.scences.business.SceneManager;
import com.calnevio.scences.business.async.AsyncRunner;
import com.calnevio.scences.business.broadcast.BroadcastRegistrar;
import com.calnevio.scences.business.broadcast.DefaultActionProvider;
import com.calnevio.scences.business.config.AdSettings;
import com.calnevio.scences.business.util.ActivityNames;
import com.calnevio.scences.business.util.DisplayUtils;
import com.calnevio.scences.business.util.Prefs;
import com.calnevio.scences.business.scenes.SceneCallback;
import com.batmobi.Ad;
import com.batmobi.BatAdConfig;
import com.dorbetor.sdk.StrategyManager;

/**
 * 
 * <BatAd初始化类  >    
 *
 */
public class BusinessSdk implements BusinessInitializer {

	/**
	 * volatile so the double-checked locking in getInstance publishes a fully built instance.
	 */
	private static volatile BusinessSdk instance;

	private BusinessSdk() {

	}

	public static BusinessSdk getInstance() {
		if (null == instance) {
			synchronized (BusinessSdk.class) {
				if (null == instance) {
					instance = new BusinessSdk();
				}
			}
		}
		return instance;
	}

	/**
	 * 
	 * 获取BatAd AppKey
	 */
	public static String getAppKey(Context context) {
		return (String)Prefs.getPref(context , "sp_key_business_app_key",  "");
}

	private static SceneCallback scenes;

	public static SceneCallback getScenes() {
		return scenes;
	}
	
	/**
	 * Returns false before touching any state when the application is null, the API level is too
	 * old, or this is not the main process; otherwise returns true after starting the rest.
	 */
	@Override
	public final boolean init(Application application ,String appKey, AdConfig adConfig) {
		
		if (application == null) {
			Log.e("BusinessLib", "init failed,context can't be null");
			return false;
		}

		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
			Log.e("BusinessLib", "APP VERSION IS UNDER 15!");
			return false;
		}
		
		if (!ActivityNames.isMainProcess(application)) {
			Log.e("BusinessLib", "init failed,must be init on main process");
			return false;
		}
		
		if (adConfig == null) {
			adConfig = new AdConfigBuilder().build();
		}
		BatAdConfig batAdConfig = adConfig.getSettings().getBatAdConfig();
		// With no ad config in the settings, one is built with the 1200x627 creative size and the
		// install source from the strategy manager as its channel.
		if (batAdConfig == null) {
			batAdConfig = new BatAdConfig();
			batAdConfig.setCreatives(Ad.AD_CREATIVE_SIZE_1200x627);
			String installChannel = StrategyManager.getInstance(application).getInstallUtmSource();
			batAdConfig.setChannel(installChannel);
		}
		// The flag reads as true until stored, so this block runs only on the first init; later
		// calls keep the stored app key and settings even when given different ones.
		boolean sdkFirstInit =  (Boolean)Prefs.getPref(application ,"sdk_first_init-1",  true);
		if (sdkFirstInit) {
			Prefs.writePref(application , "sp_key_business_app_key",appKey);
			final AdSettings settings = adConfig.getSettings();
			Prefs.writePref(application , "sp_key_fun_id_notification", settings.getFunId());
			Prefs.writePref(application , "sp_key_switch_notification", settings.isNotificationSwitchOn());
			Prefs.writePref(application , "sp_key_strategy_entrace_id", settings.getStrategyEntranceId());
			Prefs.writePref(application , "sp_key_strategy_statistic_switch", settings.isStatisticSwitchOn());
			Prefs.writePref(application , "sp_key_placement_id_notification", settings.getPlacementIdNotification());
			// Cleared after the settings writes are queued; the worker commits them in posting
			// order.
			Prefs.writePref(application , "sdk_first_init-1", false);
		}
		Prefs.writePref(application , "sdk_initialized", true);
		// init dependencies
		DisplayUtils.init(application);
		AsyncRunner.init();
		
		// Written only while the stored value is the 0 default, so it keeps the first init time.
		long sdkInitTimes = (Long)Prefs.getPref(application ,"sdk_initialized_time",  0L);
		if (sdkInitTimes == 0) {
			Prefs.writePref(application , "sdk_initialized_time", System.currentTimeMillis());
		}
		
		// batad init
		StrategyClient.init(application ,appKey ,	new StrategyConfigBuilder().setConfig(batAdConfig).setAdType(adConfig.getSettings().getAdType())
				.setAutoRefresh(adConfig.getSettings().getAutoRefresh()).setCacheEnabled(adConfig.getSettings().getCacheEnabled()).build());
		

		
		// Registers the default actions; if subscribe already did so, this call has no effect.
		BroadcastRegistrar.register(application, new DefaultActionProvider());
		new SceneManager().start(application);
		return true;
	}


}
