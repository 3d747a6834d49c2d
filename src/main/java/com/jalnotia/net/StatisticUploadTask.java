/*
 * Builds the parameter map of one statistics record and posts it through StatsHelper's retrying
 * request. The response is not read.
 */
package com.jalnotia.net;

import android.content.Context;

import com.jalnotia.util.AppUtils;
import com.welrovan.atop.launcher.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends one statistics record, with the common device and app parameters, to the statistics server
 * (address from the setting server_base_url).
 */
public class StatisticUploadTask implements Runnable {

	private final int protocol;
	private final int funId;
	private final Context context;
	private final String content;

	public StatisticUploadTask(int protocol, int funId, Context context, String content) {
		this.protocol = protocol;
		this.funId = funId;
		this.context = context;
		this.content = content;
	}

	@Override
	public void run() {
		// Copies the common parameters so that adding to params leaves StatsHelper's map
		// unchanged. Extra parameters then overwrite common keys of the same name, and protocol,
		// fun_id and data overwrite both.
		Map params = new HashMap(StatsHelper.getCommonParams(context));
		if (StatsHelper.getExtraParams() != null) {
			params.putAll(StatsHelper.getExtraParams());
		}
		params.put("protocol", String.valueOf(protocol));
		params.put("fun_id", String.valueOf(funId));
		params.put("data", content);
		String url = context.getString(R.string.server_base_url) + "/jalnotia/statistic";
		new StatsHelper().requestWithParamsRetry(url, params, AppUtils.getUserAgent());
	}
}
