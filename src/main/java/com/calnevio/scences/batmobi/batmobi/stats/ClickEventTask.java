package com.calnevio.scences.batmobi.batmobi.stats;

import com.pelrarel.statistic.a_2;
import com.pelrarel.statistic.b_2;
import com.pelrarel.statistic.c_2;
import com.pelrarel.statistic.g;

/**
 * value1 to value6 hold, in order, category, datetime, days, placement and the two labels, as
 * passed by reportEvent.
 */
final class ClickEventTask implements Runnable {

	final a_2 eventType;
	final String action;
	final String value1;
	final String value2;
	final String value3;
	final String value4;
	final String value5;
	final String value6;
	
	ClickEventTask(String action, a_2 eventType, String value1, String value2, String value3, String value4, String value5, String value6) {
		this.action = action;
		this.eventType = eventType;
		this.value1 = value1;
		this.value2 = value2;
		this.value3 = value3;
		this.value4 = value4;
		this.value5 = value5;
		this.value6 = value6;
	}
	
	@Override
	public void run() {
		c_2 eventData = new c_2(StatsReporter.appContext);
		
		eventData.a(StatsReporter.channel);
		eventData.b(action);
		eventData.a(eventType);
		eventData.c(value1);
		eventData.d(value2);
		eventData.e(value3);
		// The setters are called out of letter order here, so keep each value paired with its
		// setter.
		eventData.g(value4);
		eventData.f(value5);
		eventData.h(value6);
		
		g.a();
		g.a(StatsReporter.appContext, new b_2(eventData));
	}
}
