/*
 * On a background-priority thread, turns a PageData into an encoded record with
 * ParamBuilder.buildContent and stores it in the cache, keyed by the page id. A zero typeCode or
 * version falls back to protocol 76 or version 3, the same pair EventUploadTask uses. A null page
 * type becomes an empty type field.
 */
package com.pelrarel.statistic.upload;

import android.content.Context;
import android.os.Process;

import com.pelrarel.statistic.PageData;
import com.pelrarel.statistic.encode.PayloadEncoder;

final class PageUploadTask extends Thread
{
    final Context context;
    final PageData pageData;

    PageUploadTask(Context context, PageData pageData)
    {
        super();
        this.context = context;
        this.pageData = pageData;
    }

    @Override
    public final void run()
    {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);

        // The helper's channel is used unless it is null, in which case pageData.channel is used;
        // an empty string still wins.
        String channel = UploadHelper.getChannel(context) == null ? pageData.channel : UploadHelper.getChannel(context);

        int protocol = pageData.typeCode == 0 ? 76 : pageData.typeCode;

        int version = pageData.version == 0 ? 3 : pageData.version;

        String type = "";
        if (pageData.pageType != null)
        {
            type = type + pageData.pageType.getValue();
        }

        String content = ParamBuilder.buildContent(context, "", protocol, version, UploadHelper.getAppKey(context), channel,
                pageData.pageId, type, pageData.value, pageData.label, pageData.extra, pageData.remark);

        UploadHelper.saveUploadRecord(context, true, pageData.pageId, PayloadEncoder.encode(content));

    }
}
