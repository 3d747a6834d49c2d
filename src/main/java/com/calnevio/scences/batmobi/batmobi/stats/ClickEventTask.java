package com.calnevio.scences.batmobi.batmobi.stats;

import com.pelrarel.statistic.ReportBuilder;
import com.pelrarel.statistic.ReportRecord;
import com.pelrarel.statistic.ReportType;
import com.pelrarel.statistic.StatisticSdk;

/**
 * Sends one event statistic with the category, datetime, days, placement and the two labels, as
 * passed by reportEvent.
 */
final class ClickEventTask implements Runnable {

	final ReportType eventType;
	final String action;
	final String category;
	final String datetime;
	final String days;
	final String placement;
	final String label1;
	final String label2;
	
	ClickEventTask(String action, ReportType eventType, String category, String datetime, String days, String placement, String label1, String label2) {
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
		ReportBuilder eventData = new ReportBuilder(StatsReporter.appContext);
		
		eventData.setChannel(StatsReporter.channel);
		eventData.setName(action);
		eventData.setReportType(eventType);
		eventData.setReportId(category);
		eventData.setDetail(datetime);
		eventData.setValue(days);
		// The setters are called out of field order here, so keep each value paired with its
		// setter.
		eventData.setExtra(placement);
		eventData.setLabel(label1);
		eventData.setRemark(label2);
		
		StatisticSdk.getInstance();
		StatisticSdk.sendReport(StatsReporter.appContext, new ReportRecord(eventData));
	}
}
