package com.calnevio.scences.batmobi.batmobi.stats;

import android.content.Context;

import com.calnevio.scences.business.async.AsyncRunner;
import com.calnevio.scences.business.util.Prefs;
import com.pelrarel.statistic.a_2;
import com.pelrarel.statistic.d_2;
import com.pelrarel.statistic.g;
import com.pelrarel.statistic.h;
import com.pelrarel.statistic.i;
import com.pelrarel.statistic.k;

/**
 * All reports except reportCount are posted to AsyncRunner. init() must run first, since the tasks
 * read appContext.
 */
final public class StatsReporter {
	
	static Context appContext;
	/**
	 * Sent with every open and ad event.
	 */
	static String channel = "googleplay";
	
	public static void init(Context context, String appKey) {
		appContext = context.getApplicationContext();
		g.a();
		// 项目初始化
		g.a(appContext, appKey);
	}
	
	public static void reportAppOpen() {
		d_2 openType = d_2.OPEN;
		i frontType = i.FRONT;
		String label1 = "";
		String label2 = "AppOpen";
		
		AsyncRunner.post(new OpenEventTask("", openType, frontType, label1, label2));
	}
	
	public static void reportRequest(String placement, String label1, String label2) {
		reportEvent("", "", a_2.REQUEST, "", "", placement, label1, label2);
	}
	
	public static void reportClick(String placement, String label1, String label2) {
		reportEvent("", "", a_2.CLICK, "", "", placement, label1, label2);
	}
	
	public static void reportFill(String placement, String label1, String label2) {
		reportEvent("", "", a_2.FILL, "", "", placement, label1, label2);
	}
	
	public static void reportShow(String placement, String label1, String label2) {
		reportEvent("", "", a_2.SHOW, "", "", placement, label1, label2);
	}
	
	/**
	 * Runs on the calling thread, unlike the other reports.
	 */
	public static void reportCount(String eventName, int count) {
		k eventData = new k(appContext);
		
		eventData.a(h.CLICK);
		eventData.b(eventName);
		eventData.d(String.valueOf(count));
		
		g.a();
		g.a(appContext, eventData.b());
	}
	
	/**
	 * recordTime is the stored record time. ReportCountTask uses it to choose between seeding and
	 * flushing the counters.
	 */
	public static void reportCountDelayed(String placement, long recordTime) {
		AsyncRunner.post(new ReportCountTask(recordTime, placement));
	}
	
	/**
	 * The counts stay in prefs until ReportCountTask reports and removes them.
	 */
	public static void incrementUnlockNum() {
		int num = (Integer) Prefs.getPref(appContext, "unlock_num", 0) + 1;
		Prefs.writePref(appContext, "unlock_num", num);
	}
	
	public static void incrementHomeClickNum() {
		int num = (Integer) Prefs.getPref(appContext, "home_click_num", 0) + 1;
		Prefs.writePref(appContext, "home_click_num", num);
	}

	/**
	 * Argument order differs from ClickEventTask's constructor: there action comes first and
	 * category third.
	 */
	private static void reportEvent(String category, String action, a_2 eventType, String datetime, String days, String placement, String label1, String label2) {
		AsyncRunner.post(new ClickEventTask(action, eventType, category, datetime, days, placement, label1, label2));
	}
}
