package com.pelrarel.statistic;

import android.content.Context;

import com.pelrarel.statistic.upload.UploadHelper;

/** The statistics front door: the app key, ad reports and click records go to UploadHelper. */
public final class StatisticSdk {

    private static final StatisticSdk instance = new StatisticSdk();

    public static StatisticSdk getInstance() {
        return instance;
    }

    public static void init(Context context, String appKey) {
        UploadHelper.initAppKey(context, appKey);
    }

    public static void sendReport(Context context, ReportRecord report) {
        UploadHelper.sendReport(context, report.data);
    }

    public static void sendClick(Context context, ClickRecord click) {
        UploadHelper.sendClickReport(context, click.data);
    }
}
