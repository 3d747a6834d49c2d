/*
 * Background task that a scene's day change queues through reportCountDelayed. With no stored
 * record time it seeds the scene's counter at 1. Otherwise it reports the unlock or home-click
 * counters and their request counters and removes them, then reports the show count. Only
 * "unlock_scene_ad" and "app_exit_scene_ad" are handled; any other name does nothing.
 */
package com.calnevio.scences.batmobi.batmobi.stats;

import com.calnevio.scences.business.util.Prefs;

final class ReportCountTask implements Runnable {

	/**
	 * The stored record time passed by reportCountDelayed.
	 */
	final long recordTime;
	/**
	 * Holds the scene name passed as placement.
	 */
	final String eventName;
	
	ReportCountTask(long recordTime, String placement) {
		this.recordTime = recordTime;
		this.eventName = placement;
	}
	
	@Override
	public void run() {
		// A time of 0 or less means the scene had never recorded a time, so there is nothing to
		// flush.
		if (recordTime <= 0) {
			if (eventName.equals("unlock_scene_ad")) {
				// This overwrites any count already stored with 1.
				Prefs.writePref(StatsReporter.appContext, "unlock_num", 1);
			} else if (eventName.equals("app_exit_scene_ad")) {
				Prefs.writePref(StatsReporter.appContext, "home_click_num", 1);
			}
		} else {
			if (eventName.equals("unlock_scene_ad")) {
				int count = (Integer) Prefs.getPref(StatsReporter.appContext, "unlock_num", 0);
				
				StatsReporter.reportCount("UNLOCK_NUM", count);
				Prefs.removePref(StatsReporter.appContext, "unlock_num");
				
				count = (Integer) Prefs.getPref(StatsReporter.appContext, "unlock_req_num", 0);
				StatsReporter.reportCount("UNLOCK_REQ_NUM", count);
				Prefs.removePref(StatsReporter.appContext, "unlock_req_num");
				
				int times = (Integer) Prefs.getPref(StatsReporter.appContext, eventName + "_show_times", 0);
				// The show count is reported here but not removed; isShowLimitReached removes it.
				StatsReporter.reportCount(eventName + "_SHOW_TIMES", times);
			} else if (eventName.equals("app_exit_scene_ad")) {
				int count = (Integer) Prefs.getPref(StatsReporter.appContext, "home_click_num", 0);
				
				StatsReporter.reportCount("HOME_CLICK_NUM", count);
				Prefs.removePref(StatsReporter.appContext, "home_click_num");
				
				count = (Integer) Prefs.getPref(StatsReporter.appContext, "home_click_req_num", 0);
				StatsReporter.reportCount("HOME_CLICK_REQ_NUM", count);
				Prefs.removePref(StatsReporter.appContext, "home_click_req_num");
				
				int times = (Integer) Prefs.getPref(StatsReporter.appContext, eventName + "_show_times", 0);
				// The key keeps the lowercase scene name, for example
				// "app_exit_scene_ad_SHOW_TIMES".
				StatsReporter.reportCount(eventName + "_SHOW_TIMES", times);
			}
		}
	}
}
