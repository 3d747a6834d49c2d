/*
 * Builds records by chaining calls: buildHeader starts from a caller prefix, appendAppInfo extends
 * that result, and then either appendDeviceInfo or buildContent's own fields follow. Each method
 * takes the string built so far and returns it longer. Values are fetched fresh from DeviceInfo
 * and NetworkTypeUtil on every call, so nothing is kept between records.
 */
package com.pelrarel.statistic.upload;

import android.content.Context;

/**
 * Builds the pipe-separated statistics records: header (protocol, version, time), app part, then device part or
 * the record's own fields. Every field is followed by "|"; a null field is written empty.
 */
final class ParamBuilder {

    private static String field(Object value) {
        // Keeps field positions fixed: field(null) is "|" and field(7) is "7|", so a reader can
        // split on "|" and index fields by position.
        return (value == null ? "" : String.valueOf(value)) + "|";
    }

    static String buildHeader(String header, int protocol, int ver) {
        return header + field(protocol) + field(ver) + field(DeviceInfo.formatTime(System.currentTimeMillis()));
    }

    static String appendAppInfo(Context context, String appKey, String channel, String header) {
        return header + field(appKey) + field(channel) + field(DeviceInfo.getPackageName(context))
                + field(DeviceInfo.getAppVersionName(context)) + field(DeviceInfo.getAppVersionCode(context));
    }

    /** full adds memory, CPU count, storage and the SIM operator. */
    static String appendDeviceInfo(Context context, String abTest, boolean full, String header) {
        String record = header + field(DeviceInfo.getAndroidId(context)) + field(DeviceInfo.getDeviceModel())
                + field(DeviceInfo.getOsRelease()) + field(DeviceInfo.getSdkVersion()) + field(DeviceInfo.getCountryCode(context))
                + field(DeviceInfo.getLocale()) + field(DeviceInfo.getTimeZoneOffset())
                + field(NetworkTypeUtil.getNetworkType(context)) + field(DeviceInfo.getScreenResolution(context)) + field(abTest);
        // Without full the record ends after abTest; with it five more fields follow, so the field
        // count tells the two forms apart.
        if (full) {
            record += field(DeviceInfo.getTotalMemory()) + field(DeviceInfo.getMemoryUsagePercent(context))
                    + field(DeviceInfo.getCpuCount()) + field(DeviceInfo.getStorageSize()) + field(DeviceInfo.getSimOperatorName(context));
        }
        return record;
    }

    static String buildContent(Context context, String header, int protocol, int ver, String appKey, String channel,
                               String id, String type, String value, String label, String extra, String remark) {
        // No device fields here: the header, the app part, then the six record fields, fourteen
        // fields in all.
        return appendAppInfo(context, appKey, channel, buildHeader(header, protocol, ver))
                + field(id) + field(type) + field(value) + field(label) + field(extra) + field(remark);
    }
}
