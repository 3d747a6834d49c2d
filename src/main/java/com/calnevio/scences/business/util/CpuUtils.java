/*
 * Returns the runtime's processor count, read once and cached; -1 marks the not-yet-read state.
 */
package com.calnevio.scences.business.util;

public final class CpuUtils {

    private static int cachedCpuCount = -1;

    public static int getCpuCount() {
        if (cachedCpuCount != -1) {
            return cachedCpuCount;
        }

        cachedCpuCount = Runtime.getRuntime().availableProcessors();
        return cachedCpuCount;
    }

}
