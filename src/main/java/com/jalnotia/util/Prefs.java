package com.jalnotia.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's settings, in the preferences file that the install referrer also writes its channel to.
 */
public class Prefs {
	private static final String NAME = "integration_sdk_settings";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	/**
	 * Answers a Boolean when def is one, otherwise a String.
	 */
	public static Object get(Context context, String key, Object def) {
		if (def instanceof Boolean) {
			return prefs(context).getBoolean(key, (Boolean) def);
		}
		return prefs(context).getString(key, def == null ? null : String.valueOf(def));
	}

	public static void put(Context context, String key, Object value) {
		SharedPreferences.Editor editor = prefs(context).edit();
		if (value instanceof Boolean) {
			editor.putBoolean(key, (Boolean) value);
		} else {
			editor.putString(key, value == null ? null : String.valueOf(value));
		}
		editor.apply();
	}
}
