package com.pelrarel.statistic;

import android.content.Context;

import com.pelrarel.statistic.upload.UploadHelper;

public final class StatisticManager {

    private static final StatisticManager instance = new StatisticManager();

    public static StatisticManager getInstance() {
        return instance;
    }

    /** Sends an event record built by StatisticInfo or StatisticDataBuilder. */
    public static void upload(Context context, PageData data) {
        UploadHelper.sendPageReport(context, data);
    }

    /** Sends a click record of this type named by the event. */
    public static void uploadEvent(Context context, ClickType type, String event) {
        ClickData data = new ClickData();
        data.clickType = type;
        data.clickId = event;
        UploadHelper.sendClickReport(context, data);
    }
}
