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

		// The android_id setting is forwarded only when it is non-empty.
		String android_id = null;
		if (application != null) {
			android_id = Settings.Secure.getString(application.getContentResolver(), "android_id");
		}
		if (!TextUtils.isEmpty(android_id)) {
			AppsFlyerLib.getInstance().setAndroidIdData(android_id);
		}
		// Runs last, after the key and the optional id have been passed in.
		AppsFlyerLib.getInstance().startTracking(application);
	}
}
