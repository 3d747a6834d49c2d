/*
 * Callback with one onAlarm method that takes no arguments and returns nothing.
 */
package com.dorvivia.launcher;

interface OnAlarmListener {

	public void onAlarm();
}
