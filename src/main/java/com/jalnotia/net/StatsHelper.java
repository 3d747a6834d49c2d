/*
 * Static helpers for the ad SDK's statistics and networking. init sets up the ad libraries, stores
 * the app key and channel in Prefs, and queues a one-time first-launch record. The upload methods
 * build pipe-delimited records whose field positions follow StatisticBuild.getData, and pass them
 * through sendStatisticAsync to TaskQueue as a StatisticUploadTask. getCommonParams caches a
 * device and app parameter map on first use. requestWithRetry and requestWithParamsRetry post
 * through httpPost, repeating while the reply is empty.
 */
package com.jalnotia.net;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.jalnotia.DebugSwitch;
import com.jalnotia.ads.VideoAdConfig;
import com.jalnotia.ads.VideoAdsManager;
import com.jalnotia.mediation.AdConfigLoader;
import com.jalnotia.task.TaskQueue;
import com.jalnotia.util.AppUtils;
import com.jalnotia.util.Prefs;
import com.batmobi.BatAdConfig;
import com.batmobi.BatmobiLib;
import com.batmobi.LogUtil;
import com.facebook.ads.NativeAdBase;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.zip.GZIPOutputStream;

public class StatsHelper {

	/**
	 * Built once by getCommonParams and then returned as is, so every value, including request_id,
	 * reflects the first call.
	 */
	private static HashMap commonParams;
	private static Map extraParams;

	/**
	 * Per-instance retry settings; retryCount is the total number of attempts, so the default 1
	 * means a single try.
	 */
	private int retryDelayMs = 1000;
	public int retryCount = 1;

	/**
	 * Adding 0.5 before the int cast rounds to nearest for non-negative values: 3 dp at density
	 * 1.5 gives 4.5 + 0.5 = 5 px.
	 */
	public static int dpToPx(Context context, float dp) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dp * scale + 0.5f);
	}

	/**
	 * Formats in the fixed GMT+8 zone whatever the device setting, e.g. time 0 becomes "1970-01-01
	 * 08:00:00"; returns "" if formatting throws.
	 */
	public static String formatTime(long time) {

		try {
			Date date = new Date(time);
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
			TimeZone timeZoneUTC = TimeZone.getTimeZone("GMT+8");
			simpleDateFormat.setTimeZone(timeZoneUTC);
			return simpleDateFormat.format(date);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * Tries three field and class combinations in turn and returns the first that succeeds; if all
	 * three throw, failures are logged and null is returned, which the upload strings then
	 * concatenate as the text "null".
	 */
	private static String getFbAdUri(NativeAdBase ad) {
		String uri = null;
		try {
			uri = readReflectedUri(ad, "k", "com.facebook.ads.internal.adapters.j", "c");
		} catch (Throwable e1) {
			try {
				uri = readReflectedUri(ad, "m", "com.facebook.ads.internal.adapters.l", "d");
			} catch (Throwable e2) {
				LogUtil.out("fb_uri", e1.getMessage());
				try {
					uri = readReflectedUri(ad, "a", "com.facebook.ads.internal.adapters.l", "d");
				} catch (Throwable e3) {
					LogUtil.out("fb_uri", e3.getMessage());
				}
			}
		}
		return uri;
	}

	/**
	 * Reads the named field of NativeAdBase, then the named field of the named class from that
	 * value; anything other than an android Uri yields null. Missing classes or fields throw,
	 * which getFbAdUri uses to move on to its next attempt.
	 */
	private static String readReflectedUri(NativeAdBase ad, String adAdapterField, String urlHolderClass, String urlField) throws ClassNotFoundException, IllegalAccessException, NoSuchFieldException {
		Field adapterField = NativeAdBase.class.getDeclaredField(adAdapterField);
		adapterField.setAccessible(true);
		Object adAdapter = adapterField.get(ad);

		Field urlHolderField = Class.forName(urlHolderClass).getDeclaredField(urlField);
		urlHolderField.setAccessible(true);
		Object urlHolder = urlHolderField.get(adAdapter);

		String uri = null;
		if (urlHolder instanceof Uri) {
			uri = ((Uri) urlHolder).toString();
		}
		return uri;
	}

	/**
	 * Closing the gzip stream in finally writes the trailer before out is read; ISO-8859-1 maps
	 * each byte to one char, so the string turns back into the same bytes with that charset.
	 */
	public static String gzipCompress(byte[] byteArray) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		GZIPOutputStream gos = null;
		try {
			gos = new GZIPOutputStream(out);
			gos.write(byteArray);
			gos.flush();
		} finally {
			if (gos != null) {
				try {
					gos.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return out.toString("ISO-8859-1");
	}

	public static Map getExtraParams() {
		return extraParams;
	}

	/**
	 * Because of the cache, a call made before init has stored the app key and channel in Prefs
	 * keeps appkey and channel at their empty defaults for the rest of the process.
	 */
	public static Map getCommonParams(Context context) {
		if (commonParams != null) {
			return commonParams;
		}
		commonParams = new HashMap();
		commonParams.put("pversion", "4");
		commonParams.put("request_id", String.valueOf(System.currentTimeMillis()));
		commonParams.put("appkey", getAppKey(context));
		commonParams.put("channel", getChannel(context));
		commonParams.put("ua", AppUtils.getUserAgent());
		commonParams.put("adv_id", AppUtils.getAdvertisingId(context));
		commonParams.put("aid", AppUtils.getAndroidId(context));
		commonParams.put("local", AppUtils.getLocale(context));
		commonParams.put("lang", AppUtils.getLanguage());
		commonParams.put("sys_name", Build.VERSION.RELEASE);
		commonParams.put("sys_code", String.valueOf(Build.VERSION.SDK_INT));
		commonParams.put("cversion", String.valueOf(AppUtils.getVersionCode(context)));
		commonParams.put("cvname", AppUtils.getVersionName(context));
		commonParams.put("pkg_name", AppUtils.getPackageName(context));
		commonParams.put("sdk_name", "AllInOne");
		commonParams.put("sdk_code", "3.2.8");
		commonParams.put("net_type", AppUtils.getNetworkType(context));
		commonParams.put("screen_size", AppUtils.getScreenSize(context));
		commonParams.put("ram", String.valueOf(AppUtils.getRamSize()));
		commonParams.put("is_tablet", String.valueOf(AppUtils.isTablet(context)));
		commonParams.put("operator", AppUtils.getOperator(context));
		commonParams.put("rom", AppUtils.getRom());
		commonParams.put("cpu", String.valueOf(AppUtils.getCpuInfo()));
		commonParams.put("mode", AppUtils.getDeviceModel());
		return commonParams;
	}

	public static void sendStatistic(Context context, String content) {
		// The 73 and 2 match the defaults of StatisticBuild.getProtocol and getFunId.
		sendStatisticAsync(context, content, 73, 2);
	}

	public static void sendStatisticAsync(Context context, String content, int protocol, int funId) {
		// A null context or empty content is dropped silently; otherwise the queued task holds the
		// application context rather than the caller's.
		if (context != null && !TextUtils.isEmpty(content)) {
			final Context appContext = context.getApplicationContext();
			TaskQueue.execute(new StatisticUploadTask(protocol, funId, appContext, content));
		}
	}

	public static void init(Context context, String appKey, BatAdConfig config) {
		if (context == null) {
			throw new IllegalArgumentException("context can not be null");
		}

		if (TextUtils.isEmpty(appKey)) {
			throw new IllegalArgumentException("appKey can not be null");
		}

		// The libraries are initialised before the key and channel are saved, and
		// AdConfigLoader.load runs only after both are in Prefs.
		final Context appContext = context.getApplicationContext();
		BatmobiLib.init(appContext, appKey, config);
		VideoAdsManager.init(appContext, new VideoAdConfig(appKey));

		Prefs.put(appContext, "key_appkey", appKey);
		if (config != null && !TextUtils.isEmpty(config.getChannel())) {
			Prefs.put(appContext, "key_channel", config.getChannel());
		}

		AdConfigLoader.load(appContext);

		// 上传启动数据
		logStats("StatisticsManager", "upLoadFirstLuanchData");
		// The record puts 100 in the second field and 1 in the thirteenth; the flag is cleared as
		// soon as it is queued, not when the upload finishes, so later init calls never queue it
		// again.
		if (((Boolean) Prefs.get(appContext, "first_luanch", true)).booleanValue()) {
			logStats("StatisticsManager", "upLoadFirstLuanchData111");
			StatsHelper.sendStatistic(appContext, "|100|||||||||||1|||");
			// 发送过一次后，把标志位归false
			Prefs.put(appContext, "first_luanch", false);
		}

	}

	public static void uploadFbImpression(Context context, String placementId, NativeAdBase nativeAd) {

		logStats("StatisticsManager", "upload fb impression statistics:" + placementId);
		// Fields follow StatisticBuild.getData order: empty resId, 102, result 1, empty style,
		// type 2, then title, cover image URL, click URI, placement id in the aId slot, os 1, body
		// and call to action.
		StatsHelper.sendStatistic(
				context,
				"|102|1||2|" + nativeAd.getAdTitle() + "|" + nativeAd.getAdCoverImage().getUrl() + "|" + getFbAdUri(nativeAd) + "|" + placementId + "||||1|"
						+ nativeAd.getAdBody() + "||" + nativeAd.getAdCallToAction());
	}

	public static void uploadFbLoaded(Context context, String placementId, NativeAdBase nativeAd, long adLoadTime) {
		logStats("StatisticsManager", "upload fb loaded statistics:" + placementId);
		// Same layout as the impression record, with 105 in the second field and one extra
		// trailing field carrying adLoadTime.
		StatsHelper.sendStatistic(context, "|105|1||2|" + nativeAd.getAdTitle() + "|" + nativeAd.getAdCoverImage().getUrl() + "|" + getFbAdUri(nativeAd) + "|" + placementId
				+ "||||1|" + nativeAd.getAdBody() + "||" + nativeAd.getAdCallToAction() + "|" + adLoadTime);
	}

	public static void uploadAdLoaded(Context context, String content, String aId, String adType) {
		// content fills both the first and the ninth field; aId goes in the fifth, adType in the
		// twelfth, and 1 in the thirteenth.
		sendStatistic(context, content + "|105|1||" + aId + "||||" + content + "|||" + adType + "|1||||");
	}

	public static void logStats(String tag, String msg) {
		boolean debug = DebugSwitch.debug;
	}

	/**
	 * Stores the caller's map reference itself, so getExtraParams returns that same object.
	 */
	public static void setExtraParams(Map extraParams) {
		StatsHelper.extraParams = extraParams;
	}

	/**
	 * Copies in 1024-byte chunks until read returns -1; the stream is not closed here.
	 */
	private static byte[] readAllBytes(InputStream in) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len = 0;
		while ((len = in.read(buffer)) != -1) {
			bos.write(buffer, 0, len);
		}
		return bos.toByteArray();
	}

	public static String getAppKey(Context context) {
		return (String) Prefs.get(context, "key_appkey", "");
	}

	/**
	 * An empty param returns "" without connecting; any exception, including the IOException that
	 * getInputStream throws for error statuses, also yields "", which the retry loops treat as
	 * failure.
	 */
	private static String httpPost(String url, String param, String userAgent) {
		if (TextUtils.isEmpty(param)) {
			return "";
		}
		String result = "";
		PrintWriter out = null;
		HttpURLConnection conn = null;
		try {
			URL realUrl = new URL(url);
			conn = (HttpURLConnection) realUrl.openConnection();
			conn.setRequestProperty("accept", "*/*");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			conn.setRequestProperty("connection", "Keep-Alive");

			conn.setRequestMethod("POST");
			conn.setRequestProperty("charset", "utf-8");
			if (!TextUtils.isEmpty(userAgent)) {
				conn.setRequestProperty("User-Agent", userAgent);
			}
			conn.setUseCaches(false);
			conn.setDoOutput(true);
			conn.setDoInput(true);
			conn.setReadTimeout(30000);
			conn.setConnectTimeout(10000);
			conn.connect();
			// A whitespace-only param still connects but sends no body.
			if (!param.trim().equals("")) {
				out = new PrintWriter(conn.getOutputStream());
				out.print(param);
				out.flush();
			}

			conn.getResponseCode();
			// The body is decoded as UTF-8 whatever charset the server declares.
			result = new String(readAllBytes(conn.getInputStream()), "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (out != null) {
					out.close();
				}
				// Closes the response stream and the socket.
				if (conn != null) {
					conn.disconnect();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	public static void uploadBmImpression(Context context, String content) {
		logStats("StatisticsManager", "upload bm impression statistics:" + content);
		// content lands in the ninth field, the aId slot, with type 1 in the fifth field and 1 in
		// the thirteenth.
		sendStatistic(context, "|102|1||1||||" + content + "||||1|||");
	}

	public static void uploadFbClick(Context context, String placementId, NativeAdBase nativeAd) {
		logStats("StatisticsManager", "upload fb click statistics:" + placementId);
		// Same layout as the impression record, with 106 in the second field.
		StatsHelper.sendStatistic(
				context,
				"|106|1||2|" + nativeAd.getAdTitle() + "|" + nativeAd.getAdCoverImage().getUrl() + "|" + getFbAdUri(nativeAd) + "|" + placementId + "||||1|"
						+ nativeAd.getAdBody() + "||" + nativeAd.getAdCallToAction());
	}

	public static void uploadAdImpression(Context context, String content, String aId, String adType) {
		sendStatistic(context, content + "|102|1||" + aId + "||||" + content + "|||" + adType + "|1||||");
	}

	public static String getChannel(Context context) {
		return (String) Prefs.get(context, "key_channel", "");
	}

	public static void uploadBmClick(Context context, String content) {
		logStats("StatisticsManager", "upload bm click statistics:" + content);
		// Same layout as uploadBmImpression, with 106 in the second field.
		sendStatistic(context, "|106|1||1||||" + content + "||||1|||");
	}

	public static void uploadAdClick(Context context, String content, String aId, String adType) {
		sendStatistic(context, content + "|106|1||" + aId + "||||" + content + "|||" + adType + "|1||||");
	}

	public static void uploadAppEvent(Context context, String content) {
		// content fills the first and eighth fields, around 110 and result 1.
		sendStatistic(context, content + "|110|1||||||" + content);
	}

	public static boolean isPackageInstalled(Context context, String packageName) {
		if (context == null || TextUtils.isEmpty(packageName)) {
			return false;
		}

		try {
			// getPackageInfo throws when the package is absent, so any exception is reported as
			// not installed.
			context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SHARED_LIBRARY_FILES);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Stops at the first non-empty reply; after failed attempt i it sleeps retryDelayMs * i, so
	 * retryCount 3 waits 0, 1000 and 2000 ms, the last after the final failure. A retryCount of 0
	 * sends nothing and returns "".
	 */
	public String requestWithRetry(String url, String param, String userAgent) {
		String resp = "";
		for (int i = 0; i < retryCount; i++) {
			resp = httpPost(url, param, userAgent);
			if (!TextUtils.isEmpty(resp)) {
				break;
			}
			try {
				Thread.sleep(retryDelayMs * i);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return resp;
	}

	/**
	 * The form body is rebuilt on every attempt; a null or empty map gives an empty body, which
	 * httpPost rejects without a request, so every attempt fails.
	 */
	public String requestWithParamsRetry(String url, Map params, String userAgent) {
		String resp = "";
		for (int i = 0; i < retryCount; i++) {
			String param = "";
			if (params != null && !params.isEmpty()) {
				Uri.Builder builder = new Uri.Builder();
				for (Map.Entry<String, String> entry : (Set<Map.Entry<String, String>>) params.entrySet()) {
					builder.appendQueryParameter(entry.getKey(), entry.getValue());
				}
				// Uri.Builder encodes each pair, in the map's iteration order, and its string
				// starts with '?', which substring(1) drops: {q="x y"} gives "?q=x%20y" and then
				// "q=x%20y".
				param = builder.toString().substring(1);
			}
			resp = httpPost(url, param, userAgent);

			if (!TextUtils.isEmpty(resp)) {
				break;
			}
			try {
				Thread.sleep(retryDelayMs * i);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return resp;
	}

}
