/*
 * Singleton broadcast receiver that limits the launch report to once every four hours, using an
 * AlarmManager wake-up alarm. On creation it registers itself for the connectivity-change action
 * and its own "com.pelrarel.statistic.action". Each time the custom action arrives, or reschedule
 * is called, scheduleAlarm compares the current time with the "check_time_key" timestamp in shared
 * preferences. It sends the launch report if it is due and sets the next alarm for when the four
 * hours run out. Connectivity broadcasts are received but not acted on.
 */
package com.pelrarel.statistic.upload;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.pelrarel.statistic.prefs.SharedPrefsReader;
import com.pelrarel.statistic.prefs.SharedPrefsWriter;

public class ScheduleTaskHandler extends BroadcastReceiver
{
    /**
     * Held by reschedule around scheduleAlarm.
     */
    private Object lock = new Object();
    /**
     * Created by the first getInstance call; the context given then is kept and later contexts are
     * ignored.
     */
    private static ScheduleTaskHandler instance = null;
    private AlarmManager alarmManager;
    private Context context;

    private ScheduleTaskHandler(Context context)
    {
        this.context = context;
        alarmManager = (AlarmManager) context
                .getSystemService(Context.ALARM_SERVICE);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        intentFilter.addAction("com.pelrarel.statistic.action");
        this.context.registerReceiver(this, intentFilter);
    }

    /**
     * Returns an instance of this class, creating it on first use. Use this
     * method to acquire a reference to this class.
     */
    public static ScheduleTaskHandler getInstance(Context context)
    {
        if (instance == null)
        {
            instance = new ScheduleTaskHandler(context);
        }
        return instance;
    }

    private void scheduleAlarm()
    {
        try
        {
            long currentTimeMillis = System.currentTimeMillis();

            SharedPrefsReader reader = SharedPrefsReader.getInstance(this.context);

            // A stored 0 is treated as never checked and takes the first branch, which sends with
            // firstLaunch true.
            long checkTime = reader.getLong("check_time_key");

            long delayInMillis;

            // The launch report is sent at most once every four hours.
            if (checkTime == 0)
            {
                SharedPrefsWriter.putLong(this.context, "check_time_key",
                        currentTimeMillis);
                UploadHelper.sendLaunchReport(context, true);
                delayInMillis = 14400000;
            } else if (currentTimeMillis - checkTime >= 14400000
                    || currentTimeMillis - checkTime <= 0)
            {
                UploadHelper.sendLaunchReport(context, false);
                SharedPrefsWriter.putLong(this.context, "check_time_key",
                        currentTimeMillis);
                delayInMillis = 14400000;
            } else
            {
                // For example, a check one hour ago gives 14400000 - 3600000 = 10800000 ms, so the
                // alarm fires in three hours.
                delayInMillis = 14400000 - (currentTimeMillis - checkTime);
            }
            long firstWake = delayInMillis + System.currentTimeMillis();
            Intent intent = new Intent(
                    "com.pelrarel.statistic.action");
            // The same action and request code 0 give a matching PendingIntent on each call, so
            // set replaces the earlier alarm instead of adding a second one.
            PendingIntent sender = PendingIntent.getBroadcast(
                    this.context, 0, intent, 0);
            this.alarmManager.set(AlarmManager.RTC_WAKEUP, firstWake, sender);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public final void reschedule()
    {
        synchronized (lock)
        {
            scheduleAlarm();
        }

    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();

        // Only the custom alarm action reschedules; the connectivity action falls through and does
        // nothing.
        if (action.equals("com.pelrarel.statistic.action"))
        {
            scheduleAlarm();
        }
    }
}
