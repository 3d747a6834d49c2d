package com.pelrarel.statistic;

import android.content.Context;

import com.pelrarel.statistic.upload.UploadHelper;

/** Short-named statistics front door: the app key, ad reports and click records go to UploadHelper. */
public final class g {

    private static final g instance = new g();

    public static g a() {
        return instance;
    }

    public static void a(Context context, String appKey) {
        UploadHelper.initAppKey(context, appKey);
    }

    public static void a(Context context, b_2 report) {
        UploadHelper.sendReport(context, report.data);
    }

    public static void a(Context context, e_2 click) {
        UploadHelper.sendClickReport(context, click.data);
    }
}
