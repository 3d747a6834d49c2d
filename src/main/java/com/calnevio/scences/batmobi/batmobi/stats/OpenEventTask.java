/*
 * Runnable posted by StatsReporter.reportAppOpen. It builds a click record from the placement, the
 * open type, the page position and two labels, then sends it through StatisticSdk. It reads
 * appContext and channel from StatsReporter, so StatsReporter.init must have run first.
 */
package com.calnevio.scences.batmobi.batmobi.stats;

import com.pelrarel.statistic.ClickBuilder;
import com.pelrarel.statistic.ClickRecord;
import com.pelrarel.statistic.OpenClickType;
import com.pelrarel.statistic.OpenPagePosition;
import com.pelrarel.statistic.StatisticSdk;

final class OpenEventTask implements Runnable {
	
	final OpenClickType openType;
	final OpenPagePosition frontType;
	final String placement;
	final String label1;
	final String label2;
	
	OpenEventTask(String placement, OpenClickType openType, OpenPagePosition frontType, String label1, String label2) {
		this.placement = placement;
		this.openType = openType;
		this.frontType = frontType;
		this.label1 = label1;
		this.label2 = label2;
	}

	@Override
	public void run() {
		ClickBuilder openData = new ClickBuilder(StatsReporter.appContext);
		
		openData.setChannel(StatsReporter.channel);
		openData.setClickId(placement);
		openData.setClickType(openType);
		openData.setPosition(frontType);
		// label1 is sent as the target and label2 as the label.
		openData.setTarget(label1);
		openData.setLabel(label2);
		
		StatisticSdk.getInstance();
		StatisticSdk.sendClick(StatsReporter.appContext, new ClickRecord(openData));
	}
}
