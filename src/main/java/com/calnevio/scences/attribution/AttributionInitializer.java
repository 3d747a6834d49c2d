package com.calnevio.scences.attribution;

import android.app.Application;

import com.appsflyer.AppsFlyerConversionListener;

public interface AttributionInitializer {

	/**
	 * Implementations pass the listener and the id, used as app key, on to AppsFlyerLib.
	 */
	public void initialize(Application application, AppsFlyerConversionListener listener, String appId);
}
