package com.calnevio.scences.batmobi.batmobi.stats;

import com.pelrarel.statistic.a_2;
import com.pelrarel.statistic.b_2;
import com.pelrarel.statistic.c_2;
import com.pelrarel.statistic.g;

/**
 * Sends one event statistic with the category, datetime, days, placement and the two labels, as
 * passed by reportEvent.
 */
final class ClickEventTask implements Runnable {

	final a_2 eventType;
	final String action;
	final String category;
	final String datetime;
	final String days;
	final String placement;
	final String label1;
	final String label2;
	
	ClickEventTask(String action, a_2 eventType, String category, String datetime, String days, String placement, String label1, String label2) {
		this.action = action;
		this.eventType = eventType;
		this.category = category;
		this.datetime = datetime;
		this.days = days;
		this.placement = placement;
		this.label1 = label1;
		this.label2 = label2;
	}
	
	@Override
	public void run() {
		c_2 eventData = new c_2(StatsReporter.appContext);
		
		eventData.a(StatsReporter.channel);
		eventData.b(action);
		eventData.a(eventType);
		eventData.c(category);
		eventData.d(datetime);
		eventData.e(days);
		// The setters are called out of letter order here, so keep each value paired with its
		// setter.
		eventData.g(placement);
		eventData.f(label1);
		eventData.h(label2);
		
		g.a();
		g.a(StatsReporter.appContext, new b_2(eventData));
	}
}
