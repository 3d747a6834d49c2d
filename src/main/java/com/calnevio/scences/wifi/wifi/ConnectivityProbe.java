/*
 * Checks whether the wifi network really reaches the internet by sending one HTTP request on a
 * background thread and returning a code to a ProbeCallback. start creates the task,
 * doInBackground picks the probe URL for the device's country and runs probeUrl, and onPostExecute
 * hands the code to the callback. From Lollipop on, probeUrl binds the whole process to a wifi
 * network for the request and unbinds it afterwards.
 */
package com.calnevio.scences.wifi.wifi;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;

import com.calnevio.scences.R;
import com.calnevio.scences.wifi.util.BackgroundTask;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public final class ConnectivityProbe extends BackgroundTask {
	ProbeCallback callback;

	private ConnectivityProbe(ProbeCallback callback) {
		this.callback = callback;
	}

	// 1: internet reachable, 2: unexpected response (e.g. captive portal), 3: request failed
	private static int probeUrl(final String urlString) {
		int result = 1;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// The binding is process-wide, so any other connection the app opens while the probe
			// runs also goes over wifi.
			ConnectivityProbe.bindToWifi(true);
		}
		HttpURLConnection urlConnection = null;
		try {
			urlConnection = (HttpURLConnection) new URL(urlString).openConnection();
			// A redirect, as a portal login page would send, is not followed: its 3xx code reaches
			// the check below and yields 2.
			urlConnection.setInstanceFollowRedirects(false);
			urlConnection.setConnectTimeout(6000);
			urlConnection.setReadTimeout(6000);
			urlConnection.setUseCaches(false);
			// For codes of 400 and above, getInputStream throws an IOException, so those responses
			// end up as 3, not 2.
			urlConnection.getInputStream();
			int responseCode = urlConnection.getResponseCode();
			// A 200 with an empty body counts as 204. Example: 200 with length 0 leaves result 1,
			// 200 with length 512 gives 2, and a chunked 200 reports length -1 and also gives 2.
			if (responseCode == HttpURLConnection.HTTP_OK && urlConnection.getContentLength() == 0) {
				responseCode = HttpURLConnection.HTTP_NO_CONTENT;
			}
			if (responseCode != HttpURLConnection.HTTP_NO_CONTENT) {
				result = 2;
			}
		} catch (IOException e) {
			result = 3;
		} catch (SecurityException e) {
			result = 3;
		} finally {
			if (urlConnection != null) {
				urlConnection.disconnect();
			}
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			ConnectivityProbe.bindToWifi(false);
		}
		return result;
	}

	public static void start(final ProbeCallback callback) {
		ConnectivityProbe task = new ConnectivityProbe(callback);
		Integer[] params = {};
		// Runs on the shared thread pool with an empty parameter array, since doInBackground takes
		// no input.
		task.executeOn(THREAD_POOL_EXECUTOR, params);
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	private static void bindToWifi(boolean enable) {
		ConnectivityManager connectivityManager = (ConnectivityManager) WifiScanHelper.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		if (enable) {
			// Each wifi network found is bound in turn, so when several exist the last one in
			// getAllNetworks stays bound.
			for (Network network : connectivityManager.getAllNetworks()) {
				final NetworkInfo info = connectivityManager.getNetworkInfo(network);
				if (info != null && info.getType() == ConnectivityManager.TYPE_WIFI) {
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
						connectivityManager.bindProcessToNetwork(network);
					} else {
						ConnectivityManager.setProcessDefaultNetwork(network);
					}
				}
			}
		} else {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				connectivityManager.bindProcessToNetwork(null);
			} else {
				ConnectivityManager.setProcessDefaultNetwork(null);
			}
		}
	}

	@Override
	protected final Object doInBackground() {
		Context context = WifiScanHelper.getApplication();
		// The country comes from the resource configuration's locale; only "CN" selects the
		// separate probe URL.
		String country = context.getResources().getConfiguration().locale.getCountry();
		if (country.equals("CN")) {
			return probeUrl(setting(context, R.string.scenes_wifi_probe_url_cn));
		} else {
			return probeUrl(setting(context, R.string.scenes_wifi_probe_url));
		}
	}

	/**
	 * A probe target: the wifi scan preference named like the resource, else the resource (both
	 * point at this machine).
	 */
	private static String setting(Context context, int resId) {
		return WifiScanHelper.getPrefs().getString(context.getResources().getResourceEntryName(resId), context.getString(resId));
	}

	@Override
	protected final void onPostExecute(Object object) {
		// doInBackground returns an int, which is boxed here and unboxed for the callback; with a
		// null callback the result is dropped.
		Integer integer = (Integer) object;
		if (callback != null) {
			callback.onResult(integer);
		}
	}
}
