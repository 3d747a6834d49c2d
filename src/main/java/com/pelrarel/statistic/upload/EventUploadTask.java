/*
 * On a background-priority thread, builds a custom-event record with ParamBuilder.buildContent
 * (protocol 76, version 3). The event name, type and value fill the three data fields and empty
 * strings fill the rest. The record is then encoded and saved to the cache, keyed by the event
 * name.
 */
package com.pelrarel.statistic.upload;

import android.content.Context;
import android.os.Process;

import com.pelrarel.statistic.encode.PayloadEncoder;

final class EventUploadTask extends Thread
{

    final Context context;
    final String eventName;
    final String eventType;
    final String eventValue;

    EventUploadTask(Context context, String eventName, String eventType, String eventValue)
    {
        super();
        this.context = context;
        this.eventName = eventName;
        this.eventType = eventType;
        this.eventValue = eventValue;
    }

    @Override
    public final void run()
    {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);

        // The helper's channel is passed as is, even when null; there is no data object to fall
        // back on, unlike the page and click tasks.
        String content = ParamBuilder.buildContent(context, "", 76, 3, UploadHelper.getAppKey(context), UploadHelper.getChannel(context),
                this.eventName, this.eventType, this.eventValue, "", "", "");

        UploadHelper.saveUploadRecord(context, true, eventName, PayloadEncoder.encode(content));

    }

}
