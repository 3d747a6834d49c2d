package com.dorvivia.sidebar.keepalive;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.dorvivia.launcher.LauncherService;

/**
 * Keeps LauncherService coming back: each start arms one alarm that starts the service again
 * later with ACTION_RESTORE, replacing the alarm armed before.
 */
public class KeepAliveHandler {
    static final long INTERVAL = AlarmManager.INTERVAL_HALF_HOUR;

    private final Context mContext;

    public KeepAliveHandler(Context context) {
        mContext = context.getApplicationContext();
    }

    public void start(Context context) {
        AlarmManager am = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
        PendingIntent pi = PendingIntent.getService(mContext, 0,
                new Intent(mContext, LauncherService.class).setAction(LauncherService.ACTION_RESTORE),
                PendingIntent.FLAG_UPDATE_CURRENT);
        am.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + INTERVAL, pi);
    }
}
