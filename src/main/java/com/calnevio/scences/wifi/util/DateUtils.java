package com.calnevio.scences.wifi.util;

import java.util.Calendar;

/**
 * Day and hour arithmetic in local time, for the wifi scan limits.
 */
public final class DateUtils {
    public static boolean isSameDay(long a, long b) {
        return com.calnevio.scences.business.util.DateUtils.isSameDay(a, b);
    }

    /**
     * Whole hours from then to now.
     */
    public static long getHourDiff(long now, long then) {
        return (now - then) / (60 * 60 * 1000L);
    }

    public static int getCurrentHour() {
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }
}
