/*
 * On a background-priority thread, builds one pipe-separated click record from a ClickData and
 * stores it in the cache through UploadHelper.saveUploadRecord, keyed by the click id. The record
 * starts with ParamBuilder's header (protocol 90, version 1) plus app info. It then appends the
 * type, a fixed "1", the click id, an empty field, the target, the label and the position, each
 * followed by "|". The finished string goes through PayloadEncoder.encode before it is saved.
 */
package com.pelrarel.statistic.upload;

import android.content.Context;
import android.os.Process;

import com.pelrarel.statistic.ClickData;
import com.pelrarel.statistic.ClickType;
import com.pelrarel.statistic.PagePosition;
import com.pelrarel.statistic.encode.PayloadEncoder;

final class ClickUploadTask extends Thread
{
    final Context context;
    final ClickData clickData;

    ClickUploadTask(Context context, ClickData clickData)
    {
        super();
        this.context = context;
        this.clickData = clickData;
    }

    @Override
    public final void run()
    {

        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);

        // The channel from UploadHelper (static field or preferences) wins. clickData.channel is
        // used only when that lookup returns null, not when it returns an empty string.
        String channel = UploadHelper.getChannel(this.context) == null ? clickData.channel : UploadHelper.getChannel(this.context);

        String type = "";
        // A missing type defaults to ClickType.CLICK.
        if (clickData.clickType == null)
        {
            type = type + ClickType.CLICK.getValue();
        } else
        {
            type = type + clickData.clickType.getValue();
        }

        String position = "";
        // A missing position defaults to PagePosition.FRONT.
        if (clickData.position == null)
        {
            position = position + PagePosition.FRONT.getValue();
        } else
        {
            position = position + clickData.position.getValue();
        }

        String content = ParamBuilder.appendAppInfo(this.context, UploadHelper.getAppKey(this.context), channel,
                ParamBuilder.buildHeader("", 90, 1));
        content += type == null ? "" : type;
        content += "|";
        content += "1";
        content += "|";
        // Null fields are written as empty strings, so the field positions stay fixed. For
        // example, a null click id with target "btn" gives "...|1|||btn|...".
        content += clickData.clickId == null ? "" : clickData.clickId;
        content += "|";
        content += "";
        content += "|";
        content += clickData.target == null ? "" : clickData.target;
        content += "|";

        content += clickData.label == null ? "" : clickData.label;
        content += "|";
        content += position == null ? "1" : position;
        content += "|";

        UploadHelper.saveUploadRecord(this.context, true, clickData.clickId, PayloadEncoder.encode(content));
    }
}
