package com.calnevio.scences.batmobi.batmobi.stats;

import com.pelrarel.statistic.ReportBuilder;
import com.pelrarel.statistic.ReportRecord;
import com.pelrarel.statistic.ReportType;
import com.pelrarel.statistic.StatisticSdk;

/**
 * value1 to value6 hold, in order, category, datetime, days, placement and the two labels, as
 * passed by reportEvent.
 */
final class ClickEventTask implements Runnable {

	final ReportType eventType;
	final String action;
	final String value1;
	final String value2;
	final String value3;
	final String value4;
	final String value5;
	final String value6;
	
	ClickEventTask(String action, ReportType eventType, String value1, String value2, String value3, String value4, String value5, String value6) {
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
		ReportBuilder eventData = new ReportBuilder(StatsReporter.appContext);
		
		eventData.setChannel(StatsReporter.channel);
		eventData.setName(action);
		eventData.setReportType(eventType);
		eventData.setReportId(value1);
		eventData.setDetail(value2);
		eventData.setValue(value3);
		// The setters are called out of field order here, so keep each value paired with its
		// setter.
		eventData.setExtra(value4);
		eventData.setLabel(value5);
		eventData.setRemark(value6);
		
		StatisticSdk.getInstance();
		StatisticSdk.sendReport(StatsReporter.appContext, new ReportRecord(eventData));
	}
}
