package com.pelrarel.statistic.upload;

import android.content.Context;

/**
 * Builds the pipe-separated statistics records: header (protocol, version, time), app part, then device part or
 * the record's own fields. Every field is followed by "|"; a null field is written empty.
 */
final class ParamBuilder {

    private static String f(Object value) {
        return (value == null ? "" : String.valueOf(value)) + "|";
    }

    static String buildHeader(String header, int protocol, int ver) {
        return header + f(protocol) + f(ver) + f(DeviceInfo.formatTime(System.currentTimeMillis()));
    }

    static String appendAppInfo(Context context, String appKey, String channel, String header) {
        return header + f(appKey) + f(channel) + f(DeviceInfo.getPackageName(context))
                + f(DeviceInfo.getAppVersionName(context)) + f(DeviceInfo.getAppVersionCode(context));
    }

    /** full adds memory, CPU count, storage and the SIM operator. */
    static String appendDeviceInfo(Context context, String abTest, boolean full, String header) {
        String s = header + f(DeviceInfo.getAndroidId(context)) + f(DeviceInfo.getDeviceModel())
                + f(DeviceInfo.getOsRelease()) + f(DeviceInfo.getSdkVersion()) + f(DeviceInfo.getCountryCode(context))
                + f(DeviceInfo.getLocale()) + f(DeviceInfo.getTimeZoneOffset())
                + f(NetworkTypeUtil.getNetworkType(context)) + f(DeviceInfo.getScreenResolution(context)) + f(abTest);
        if (full) {
            s += f(DeviceInfo.getTotalMemory()) + f(DeviceInfo.getMemoryUsagePercent(context))
                    + f(DeviceInfo.getCpuCount()) + f(DeviceInfo.getStorageSize()) + f(DeviceInfo.getSimOperatorName2(context));
        }
        return s;
    }

    static String buildContent(Context context, String header, int protocol, int ver, String appKey, String channel,
                               String s1, String s2, String s3, String s4, String s5, String s6) {
        return appendAppInfo(context, appKey, channel, buildHeader(header, protocol, ver))
                + f(s1) + f(s2) + f(s3) + f(s4) + f(s5) + f(s6);
    }
}
