package com.calnevio.scences.attribution;

import android.app.Application;
import android.provider.Settings;
import android.text.TextUtils;

import com.appsflyer.ab;
import com.appsflyer.z;

public final class AttributionInitializerImpl implements AttributionInitializer {

	@Override
	public final void initialize(Application application, z listener, String appKey) {
		ab.c();
		ab.d();
		ab.c().a(appKey, listener, application.getApplicationContext());

		// The android_id setting is forwarded only when it is non-empty.
		String androidId = null;
		if (application != null) {
			androidId = Settings.Secure.getString(application.getContentResolver(), Settings.Secure.ANDROID_ID);
		}
		if (!TextUtils.isEmpty(androidId)) {
			ab.c().a(androidId);
		}
		// Runs last, after the key and the optional id have been passed in.
		ab.c().a(application);
	}
}
