package com.jalnotia;

/**
 * Switch read by StatsHelper.logStats.
 */
public class ThemeChooseDialog {
	public static boolean debug;
}
