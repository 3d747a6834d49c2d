/*
 * Parses a mediation response that maps each dataset pid to a list of third-party SDK placements,
 * and publishes the result into a process-wide static cache. The constructor parses at once when
 * the response is non-empty. Each named entry becomes an SdkEntry and its pid is also saved in
 * Prefs under the SDK name. Each dataset's list is sorted by descending priority and then replaces
 * that dataset's list in pidCache, while dataset keys absent from a later response keep their
 * older lists. isExpired compares the current time to the absolute expiry passed in.
 */
package com.jalnotia.mediation;

import android.content.Context;
import android.text.TextUtils;

import com.jalnotia.net.StatsHelper;
import com.jalnotia.util.Prefs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MultiSdkConfig {

	/**
	 * Stays 0 when the response is empty or cannot be parsed; otherwise the server's resp_code,
	 * defaulting to 0.
	 */
	private int respCode;

	/**
	 * Static, so every instance writes into, and getPidCache() reads from, the same map of dataset
	 * pid to a priority-ordered list of SdkEntry.
	 */
	private static final Map pidCache = new HashMap();
	private Context context;
	private long expireTime;

	public static final class SdkEntry implements Comparable {

		private String sdkName;
		private int priority;
		private String thirdPartyPid;
		private int sid;

		public SdkEntry(String thirdPartySdkName, int priority, String thirdPartyPid, String datasetPid, int sid) {
			this.sdkName = thirdPartySdkName;
			this.priority = priority;
			this.thirdPartyPid = thirdPartyPid;
			this.sid = sid;
		}

		public final String getSdkName() {
			return sdkName;
		}

		public final String getThirdPartyPid() {
			return thirdPartyPid;
		}

		public final int getSid() {
			return sid;
		}

		/**
		 * Reversed subtraction puts higher priorities first: priorities 1, 5 and 3 sort as 5, 3,
		 * 1.
		 */
		@Override
		public final int compareTo(Object another) {
			return ((SdkEntry) another).priority - priority;
		}

	}

	public static Map getPidCache() {
		return pidCache;
	}

	public MultiSdkConfig(String response, long expireTime, Context context) {
		this.expireTime = expireTime;
		this.context = context;
		if (!TextUtils.isEmpty(response)) {
			parseResponse(response);
		}
	}

	private void parseResponse(String response) {
		try {
			StatsHelper.logStats("MultiSDKResp", "parseMultiSDK:" + response);
			JSONObject jsonResp = new JSONObject(response);
			respCode = jsonResp.optInt("resp_code", 0);
			jsonResp.optString("resp_msg", null);
			// Only a resp_code of 200 is parsed further; any other code leaves the cache
			// untouched.
			if (respCode == 200) {
				JSONObject dataObj = jsonResp.optJSONObject("data");
				if (dataObj != null) {
					JSONObject pidMappingObj = dataObj.optJSONObject("pidMapping");
					if (pidMappingObj != null) {
						Iterator datasetPidIterator = pidMappingObj.keys();
						while (datasetPidIterator.hasNext()) {
							String datasetPid = (String) datasetPidIterator.next();

							JSONArray pidListArray = pidMappingObj.optJSONArray(datasetPid);
							// Missing or empty arrays are skipped, but a list can still be stored
							// empty when none of its entries has an SDK name.
							if (pidListArray != null && pidListArray.length() > 0) {
								List list = new ArrayList(pidListArray.length());
								for (int i = 0; i < pidListArray.length(); i++) {
									JSONObject pidObj = pidListArray.optJSONObject(i);
									String thirdPartyPid = pidObj.optString("thirdPartyPid", null);
									String thirdPartySdkName = pidObj.optString("thirdPartySdkName", null);
									int priority = pidObj.optInt("priority", 0);
									int sid = pidObj.optInt("sid", -1);
									// Entries without an SDK name are dropped; thirdPartyPid may
									// still be null for kept entries.
									if (!TextUtils.isEmpty(thirdPartySdkName)) {
										list.add(new SdkEntry(thirdPartySdkName, priority, thirdPartyPid, datasetPid, sid));
										Prefs.put(context, thirdPartySdkName, thirdPartyPid);
									}
								}
								Collections.sort(list);
								pidCache.put(datasetPid, list);
							}
						}
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * expireTime is an absolute epoch-millisecond time; the config counts as expired only once the
	 * clock is strictly past it.
	 */
	public final boolean isExpired() {
		return System.currentTimeMillis() - expireTime > 0;
	}

}
