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
        Process.setThreadPriority(10);

        // The page's own channel is used only when the helper returns null, not when it returns
        // "".
        String channel = UploadHelper.getChannel(context) == null ? pageData.channel : UploadHelper.getChannel(context);

        // A zero typeCode or version falls back to 76 or 3, the same values EventUploadTask uses.
        int rtHint = pageData.typeCode == 0 ? 76 : pageData.typeCode;

        int version = pageData.version == 0 ? 3 : pageData.version;

        String s_RTPro = "";
        if (pageData.pageType != null)
        {
            s_RTPro = s_RTPro + pageData.pageType.getValue();
        }

        String content = ParamBuilder.buildContent(context, "", rtHint, version, UploadHelper.getAppKey(context), channel,
                pageData.pageId, s_RTPro, pageData.value, pageData.label, pageData.extra, pageData.remark);

        // pageId doubles as the cache key.
        UploadHelper.saveUploadRecord(context, true, pageData.pageId, PayloadEncoder.encode(content));

    }
}
