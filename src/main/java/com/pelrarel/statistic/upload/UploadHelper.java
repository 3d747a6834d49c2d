/*
 * Entry point for the statistics upload path. Each send method starts a one-shot thread (click,
 * page, report, custom event or launch) that builds and encodes a record, and every record reaches
 * CacheManager through saveUploadRecord. The app key, channel and A/B test value come from the
 * public static fields when these are non-empty, and from shared preferences otherwise. initAppKey
 * stores the key and an empty channel in both places, then starts the four-hour launch schedule
 * through ScheduleTaskHandler.
 */
package com.pelrarel.statistic.upload;

import android.content.Context;

import com.pelrarel.statistic.ClickData;
import com.pelrarel.statistic.ReportData;
import com.pelrarel.statistic.PageData;
import com.pelrarel.statistic.manager.CacheManager;
import com.pelrarel.statistic.model.CacheItem;
import com.pelrarel.statistic.prefs.SharedPrefsWriter;

import java.util.LinkedList;

/**
 * This class provides helper methods to set basic upload parameters and to
 * dispatch the report data.
 *
 */
public final class UploadHelper
{

    /**
     * Writable from anywhere. A null or "" value makes the matching getter read the
     * "statistic_appkey", "statistic_channel" or "statistic_abtest" preference instead.
     */
    public static String appKey = null;
    public static String channel = null;
    public static String abTest = null;

    private static Object lock = new Object();


    /**
     * Re-saves cached items with uploadReport false, then deletes the whole list from the cache.
     * Null entries are not re-saved.
     */
    public static void uploadPending(Context context)
    {
        LinkedList list = CacheManager.getInstance(context).getCachedItems();
        if (list != null)
        {
            int len = list.size();

            for (int i = 0; i < len; ++i)
            {
                if (list.get(i) == null)
                    continue;

                UploadHelper.saveUploadRecord(context, false, ((CacheItem) list.get(i)).key, ((CacheItem) list.get(i)).data);
            }

            CacheManager.getInstance(context).deleteItems(list);
        }
    }

    public static void sendReport(Context context, ReportData reportData)
    {
        ReportUploadTask task = new ReportUploadTask(context, reportData);
        // Each call starts a new thread with no pooling, so records from calls made in quick
        // succession may be saved in any order.
        task.start();
    }


    public static void sendClickReport(Context context, ClickData clickData)
    {
        ClickUploadTask task = new ClickUploadTask(context, clickData);
        task.start();
    }

    public static void sendPageReport(Context context, PageData pageData)
    {
        PageUploadTask task = new PageUploadTask(context, pageData);
        task.start();
    }

    /**
     * Resets the channel to "" in both the static field and preferences. The reschedule call runs
     * the four-hour check at once and may start a launch report.
     */
    public static void initAppKey(Context context, String appKey)
    {
        UploadHelper.appKey = appKey;
        UploadHelper.channel = "";
        SharedPrefsWriter.putString(context, "statistic_appkey", appKey);
        SharedPrefsWriter.putString(context, "statistic_channel", "");

        ScheduleTaskHandler.getInstance(context).reschedule();
    }

    public static void sendCustomEvent(Context context, String eventKey,
                                       String eventLabel, String eventType)
    {
        // The arguments are reordered for the task: eventType becomes its eventName and save key,
        // eventLabel its eventType, and eventKey its eventValue.
        EventUploadTask task = new EventUploadTask(context, eventType, eventLabel, eventKey);
        task.start();

    }

    public static void sendLaunchReport(Context context, boolean firstLaunch)
    {
        GeneralUploadTask task = new GeneralUploadTask(context, firstLaunch);
        task.start();
    }

    protected static void saveUploadRecord(Context app, boolean uploadReport,
                                           String key, String data)
    {
        CacheManager.getInstance(app).saveRecord(uploadReport, key, data);
    }

    public static String getAppKey(Context context)
    {
        // For example, appKey "" is treated like null, and the stored preference value is
        // returned.
        if (appKey == null || appKey.equals(""))
        {
            return SharedPrefsWriter.getString(context, "statistic_appkey");
        }
        return UploadHelper.appKey;
    }

    public static String getChannel(Context context)
    {
        if (channel == null || channel.equals(""))
        {
            return SharedPrefsWriter.getString(context, "statistic_channel");
        }
        return channel;
    }

    public static String getAbTest(Context context)
    {
        if (abTest == null || abTest.equals(""))
        {
            return SharedPrefsWriter.getString(context, "statistic_abtest");
        }
        return abTest;
    }
}
