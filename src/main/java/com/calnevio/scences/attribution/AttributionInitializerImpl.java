/*
 * Starts AppsFlyer attribution for the application. The SDK is first initialized with the given
 * key and conversion listener. The device's Android ID is passed in when one can be read, and
 * tracking is started last.
 */
package com.calnevio.scences.attribution;

import android.app.Application;
import android.provider.Settings;
import android.text.TextUtils;

import com.appsflyer.AppsFlyerLib;
import com.appsflyer.AppsFlyerConversionListener;

public final class AttributionInitializerImpl implements AttributionInitializer {

	@Override
	public final void initialize(Application application, AppsFlyerConversionListener listener, String appKey) {
		AppsFlyerLib.getInstance();
		AppsFlyerLib.getSdkVersion();
		AppsFlyerLib.getInstance().init(appKey, listener, application.getApplicationContext());

		String androidId = null;
		if (application != null) {
			androidId = Settings.Secure.getString(application.getContentResolver(), Settings.Secure.ANDROID_ID);
		}
		// A null or empty Android ID is not forwarded, so setAndroidIdData is called only with a
		// real value.
		if (!TextUtils.isEmpty(androidId)) {
			AppsFlyerLib.getInstance().setAndroidIdData(androidId);
		}
		// Tracking starts after init and the optional Android ID call, so both are applied before
		// it.
		AppsFlyerLib.getInstance().startTracking(application);
	}
}
