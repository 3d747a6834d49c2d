/*
 * Decides whether two instants fall on the same calendar day in the default time zone.
 */
package com.calnevio.scences.business.util;

import java.util.TimeZone;

public final class DateUtils {

    private static final long DAY_IN_MS = 1000 * 60 * 60 * 24;

    private static long toEpochDay(long timeMillis) {
        return (timeMillis + TimeZone.getDefault().getOffset(timeMillis)) / DAY_IN_MS;
    }
    
    public static boolean isSameDay(long timeMillisA, long timeMillisB) {
        long timeDiffMs = timeMillisA - timeMillisB;
        // Both must be under 24 hours apart and share a local epoch day; 23:00 and 01:00 the next
        // day pass the first test but fail the second.
        return timeDiffMs < DAY_IN_MS && timeDiffMs > -DAY_IN_MS
                && toEpochDay(timeMillisA) == toEpochDay(timeMillisB);
    }

}
