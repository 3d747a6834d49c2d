package com.calnevio.scences.attribution;

import android.app.Application;

import com.appsflyer.z;

public interface AttributionInitializer {

	/**
	 * Implementations pass the listener and the id, used as app key, on to ab.
	 */
	public void initialize(Application application, z listener, String appId);
}
