/*
 * Sends the scene ads' statistics through StatisticSdk. init stores the application context that
 * every task reads, and it must run before any report. The request, click, fill and show reports
 * and the app-open report are posted to AsyncRunner as tasks. reportCount sends right away on the
 * caller's thread, and reportCountDelayed queues a ReportCountTask. The unlock and home-click
 * counters live in Prefs: the increment methods add to them, and ReportCountTask reports and
 * clears them.
 */
package com.calnevio.scences.batmobi.batmobi.stats;

import android.content.Context;

import com.calnevio.scences.business.async.AsyncRunner;
import com.calnevio.scences.business.util.Prefs;
import com.pelrarel.statistic.CountClickType;
import com.pelrarel.statistic.EventCountBuilder;
import com.pelrarel.statistic.OpenClickType;
import com.pelrarel.statistic.OpenPagePosition;
import com.pelrarel.statistic.ReportType;
import com.pelrarel.statistic.StatisticSdk;

final public class StatsReporter {
	
	/**
	 * Null until init; the tasks and reportCount all read it.
	 */
	static Context appContext;
	/**
	 * Every event and open task sends this channel.
	 */
	static String channel = "googleplay";
	
	public static void init(Context context, String appKey) {
		appContext = context.getApplicationContext();
		StatisticSdk.getInstance();
		// 项目初始化
		StatisticSdk.init(appContext, appKey);
	}
	
	public static void reportAppOpen() {
		OpenClickType openType = OpenClickType.OPEN;
		OpenPagePosition frontType = OpenPagePosition.FRONT;
		String label1 = "";
		String label2 = "AppOpen";
		
		// An open-page event with an empty placement and "AppOpen" as the second label.
		AsyncRunner.post(new OpenEventTask("", openType, frontType, label1, label2));
	}
	
	public static void reportRequest(String placement, String label1, String label2) {
		// The four ad reports differ only in ReportType; category, action, datetime and days are
		// always empty.
		reportEvent("", "", ReportType.REQUEST, "", "", placement, label1, label2);
	}
	
	public static void reportClick(String placement, String label1, String label2) {
		reportEvent("", "", ReportType.CLICK, "", "", placement, label1, label2);
	}
	
	public static void reportFill(String placement, String label1, String label2) {
		reportEvent("", "", ReportType.FILL, "", "", placement, label1, label2);
	}
	
	public static void reportShow(String placement, String label1, String label2) {
		reportEvent("", "", ReportType.SHOW, "", "", placement, label1, label2);
	}
	
	/**
	 * Sends at once on the calling thread; ReportCountTask calls it from AsyncRunner.
	 */
	public static void reportCount(String eventName, int count) {
		EventCountBuilder eventData = new EventCountBuilder(appContext);
		
		eventData.setClickType(CountClickType.CLICK);
		eventData.setClickId(eventName);
		eventData.setLabel(String.valueOf(count));
		
		StatisticSdk.getInstance();
		// The count event goes out through sendClick, with the count as a text label.
		StatisticSdk.sendClick(appContext, eventData.build());
	}
	
	/**
	 * recordTime is the stored record time. ReportCountTask uses it to choose between seeding and
	 * flushing the counters.
	 */
	public static void reportCountDelayed(String placement, long recordTime) {
		AsyncRunner.post(new ReportCountTask(recordTime, placement));
	}
	
	public static void incrementUnlockNum() {
		// A missing key reads as 0, so the first increment stores 1.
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
	private static void reportEvent(String category, String action, ReportType eventType, String datetime, String days, String placement, String label1, String label2) {
		AsyncRunner.post(new ClickEventTask(action, eventType, category, datetime, days, placement, label1, label2));
	}
}
