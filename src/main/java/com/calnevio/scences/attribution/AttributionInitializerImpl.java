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
		String android_id = null;
		if (application != null) {
			android_id = Settings.Secure.getString(application.getContentResolver(), "android_id");
		}
		if (!TextUtils.isEmpty(android_id)) {
			ab.c().a(android_id);
		}
		// Runs last, after the key and the optional id have been passed in.
		ab.c().a(application);
	}
}
