/*
 * On a background-priority thread, turns a ReportData into one pipe-separated record and saves it,
 * encoded with PayloadEncoder, to the cache keyed by the report id. The record is ParamBuilder's
 * header with protocol 90, version 3, plus app info. Ten fields follow, each ending in "|": name,
 * type, a fixed "1", id, an empty field, detail, value, label, extra and remark.
 */
package com.pelrarel.statistic.upload;

import android.content.Context;
import android.os.Process;

import com.pelrarel.statistic.ReportData;
import com.pelrarel.statistic.encode.PayloadEncoder;

final class ReportUploadTask extends Thread
{

    final Context context;
    final ReportData reportData;

    ReportUploadTask(Context context, ReportData data)
    {
        super();
        this.context = context;
        this.reportData = data;
    }

    @Override
    public final void run()
    {

        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);

        // reportData.channel is used only when the helper returns null.
        String channel = UploadHelper.getChannel(context) == null ? reportData.channel : UploadHelper.getChannel(context);


        String type = "";
        if (reportData.reportType != null)
        {
            type = type + reportData.reportType.getValue();
        }

        String content = ParamBuilder.appendAppInfo(context, UploadHelper.getAppKey(context), channel,
                ParamBuilder.buildHeader("", 90, 3));

        // Null fields are written as "", so every record keeps the same positions. For example, a
        // report with only name "pay" and value "9" ends "pay||1||||9||||".
        content += reportData.name == null ? "" : reportData.name;
        content += "|";
        content += type == null ? "" : type;
        content += "|";
        content += "1";
        content += "|";
        content += reportData.reportId == null ? "" : reportData.reportId;
        content += "|";
        content += "";
        content += "|";
        content += reportData.detail == null ? "" : reportData.detail;
        content += "|";
        content += reportData.value == null ? "" : reportData.value;
        content += "|";
        content += reportData.label == null ? "" : reportData.label;
        content += "|";
        content += reportData.extra == null ? "" : reportData.extra;
        content += "|";
        content += reportData.remark == null ? "" : reportData.remark;
        content += "|";

        UploadHelper.saveUploadRecord(context, true, reportData.reportId, PayloadEncoder.encode(content));
    }
}
