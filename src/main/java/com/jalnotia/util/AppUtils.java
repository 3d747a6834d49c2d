/*
 * Reads device, app and network facts from Android system services, Build fields and
 * /proc/meminfo. Where a source is missing, it falls back to "", "NONE", 0 or a blank
 * PackageInfo's fields instead of throwing in those cases.
 */
package com.jalnotia.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.jalnotia.net.StatsHelper;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.Locale;

/**
 * Device and app facts sent with every request (StatsHelper.getCommonParams).
 */
public class AppUtils {

	/**
	 * Facebook loads are made only when the Facebook app is on the device.
	 */
	public static boolean isFacebookAppInstalled(Context context) {
		return StatsHelper.isPackageInstalled(context, "com.facebook.katana");
	}

	public static String getUserAgent() {
		// The system property http.agent holds the platform's default user agent; "" is returned
		// when it is unset.
		return System.getProperty("http.agent", "");
	}

	/**
	 * The advertising id needs Google Play services, which this build does not have: it stays empty.
	 */
	public static String getAdvertisingId(Context context) {
		return "";
	}

	public static String getAndroidId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public static String getLocale(Context context) {
		return context.getResources().getConfiguration().locale.toString();
	}

	public static String getLanguage() {
		return Locale.getDefault().getLanguage();
	}

	/**
	 * Any failure, such as the package not being found, yields a blank PackageInfo, so
	 * getVersionCode then answers 0 and getVersionName answers null.
	 */
	private static PackageInfo packageInfo(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (Exception e) {
			return new PackageInfo();
		}
	}

	public static int getVersionCode(Context context) {
		return packageInfo(context).versionCode;
	}

	public static String getVersionName(Context context) {
		return packageInfo(context).versionName;
	}

	public static String getPackageName(Context context) {
		return context.getPackageName();
	}

	public static String getNetworkType(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no connectivity service or no active network the answer is "NONE"; otherwise it is
		// the platform's type name, such as WIFI or MOBILE.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info == null ? "NONE" : info.getTypeName();
	}

	public static String getScreenSize(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// Width first, then height, in pixels: 1080 by 1920 gives "1080*1920".
		return dm.widthPixels + "*" + dm.heightPixels;
	}

	/**
	 * Total memory in kB from /proc/meminfo, 0 when it can't be read.
	 */
	public static long getRamSize() {
		try (BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"))) {
			String line = reader.readLine();
			// Only the first line is read and every non-digit is stripped, so "MemTotal: 3891234
			// kB" becomes 3891234. A first line with no digits makes parseLong throw, and the
			// method then answers 0.
			return line == null ? 0 : Long.parseLong(line.replaceAll("\\D", ""));
		} catch (Exception e) {
			return 0;
		}
	}

	public static boolean isTablet(Context context) {
		// Screen size classes are ordered, so a masked size at or above LARGE counts both large
		// and xlarge screens as tablets.
		return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
				>= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	public static String getOperator(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return tm == null ? "" : tm.getNetworkOperatorName();
	}

	public static String getRom() {
		return Build.DISPLAY;
	}

	public static String getCpuInfo() {
		return Build.HARDWARE;
	}

	public static String getDeviceModel() {
		return Build.MODEL;
	}
}
