/*
 * Sends a single analytics event through StatisticManager. Each report carries the event type and
 * value, a count of 1, and a time stamp.
 */
package com.calnevio.scences.statistic;

import android.content.Context;

import com.pelrarel.statistic.StatisticInfo;
import com.pelrarel.statistic.StatisticManager;

public final class StatisticsReporter implements Reporter {

	public StatisticsReporter(Context context) {
		this.context = context;
	}

	private Context context;

	@Override
	public final void reportEvent(String eventType, String eventValue) {
		// With a null context, nothing is built or uploaded.
		if (context != null) {
			StatisticInfo statisticInfo = new StatisticInfo(context);
			statisticInfo.setEventType(eventType);
			// Stamps the time at report time.
			statisticInfo.stampTime();
			statisticInfo.setCount(1);
			statisticInfo.setEventValue(eventValue);
			StatisticManager.getInstance();
			StatisticManager.upload(context, statisticInfo.build());
		}
	}
}
