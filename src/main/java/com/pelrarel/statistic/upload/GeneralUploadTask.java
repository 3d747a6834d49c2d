/*
 * Builds the launch report on a background-priority thread as two encoded records, each a
 * ParamBuilder header followed by app info and device info. The first uses protocol 90, version 2,
 * the A/B test value and the flag true. The second uses protocol 75, version 1, an empty A/B value
 * and false. Both are saved with a null key, and the flush of pending items comes last, after both
 * records are cached.
 */
package com.pelrarel.statistic.upload;

import android.content.Context;
import android.os.Process;

import com.pelrarel.statistic.encode.PayloadEncoder;

/**
 * Writes two launch records to the cache and then, unless firstLaunch is set, moves pending
 * items.
 */
final class GeneralUploadTask extends Thread
{

    final Context context;
    final boolean firstLaunch;

    GeneralUploadTask(Context context, boolean firstLaunch)
    {
        super();
        this.context = context;
        this.firstLaunch = firstLaunch;
    }

    @Override
    public final void run()
    {
        // Background priority, so this work yields to foreground threads.
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);

        String header = "";

        header = ParamBuilder.buildHeader(header, 90, 2);

        header = ParamBuilder.appendAppInfo(context, UploadHelper.getAppKey(context), UploadHelper.getChannel(context), header);

        header = ParamBuilder.appendDeviceInfo(context, UploadHelper.getAbTest(context), true, header);

        UploadHelper.saveUploadRecord(context, true, null,
                PayloadEncoder.encode(header));

        // header is cleared so the second record is built from an empty string instead of the
        // first record's text.
        header = "";
        header = ParamBuilder.buildHeader(header, 75, 1);

        header = ParamBuilder.appendAppInfo(context, UploadHelper.getAppKey(context), UploadHelper.getChannel(context), header);

        header = ParamBuilder.appendDeviceInfo(context, "", false, header);

        UploadHelper.saveUploadRecord(context, true, null, PayloadEncoder.encode(header));

        if (!firstLaunch)
        {
            UploadHelper.uploadPending(context);
        }
    }


}
