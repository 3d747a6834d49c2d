package com.calnevio.scences.batmobi.batmobi.stats;

import com.pelrarel.statistic.d_2;
import com.pelrarel.statistic.e_2;
import com.pelrarel.statistic.f_2;
import com.pelrarel.statistic.g;
import com.pelrarel.statistic.i;

/**
 * Posted by reportAppOpen. StatsReporter.init() must have set appContext before this runs.
 */
final class OpenEventTask implements Runnable {
	
	final d_2 openType;
	final i frontType;
	final String placement;
	final String label1;
	final String label2;
	
	OpenEventTask(String placement, d_2 openType, i frontType, String label1, String label2) {
		this.placement = placement;
		this.openType = openType;
		this.frontType = frontType;
		this.label1 = label1;
		this.label2 = label2;
	}

	@Override
	public void run() {
		f_2 openData = new f_2(StatsReporter.appContext);
		
		openData.a(StatsReporter.channel);
		openData.b(placement);
		openData.a(openType);
		openData.a(frontType);
		openData.c(label1);
		openData.d(label2);
		
		g.a();
		g.a(StatsReporter.appContext, new e_2(openData));
	}
}
