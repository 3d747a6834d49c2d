package com.calnevio.scences.business.util;

import android.util.Log;

/**
 * All output is dropped unless enabled is true; tag applies to verbose and error but not to
 * errorWithTag.
 */
public final class DebugLog {

    /**
     * 调试标签
     */
    public static String tag = "BusinessDebug";

    /**
     * 控制输出开关
     */
    public static boolean enabled = false;

    /**
     * print verbose log
     * 
     * @param log message
     */
    public static void verbose(final String log) {
        if (enabled) {
            Log.v(tag, log);
        }
    }

    /**
     * print error log
     * 
     * @param customizedTag customized tag
     * @param log message
     */
    public static void errorWithTag(final String customizedTag, final String log) {
        if (enabled) {
            Log.e(customizedTag, log);
        }
    }

    /**
     * print error log
     * 
     * @param log message
     */
    public static void error(final String log) {
        if (enabled) {
            Log.e(tag, log);
        }
    }
}
