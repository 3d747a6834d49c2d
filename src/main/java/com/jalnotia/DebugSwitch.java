package com.jalnotia;

/**
 * Switch read by StatsHelper.logStats.
 */
public class DebugSwitch {
	public static boolean debug;
}
