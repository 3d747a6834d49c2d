package com.dorvivia.launcher.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public final class OsUtil {
    private OsUtil() {
    }

    /** The name of the running process with this pid, or null when it is not one of this app's. */
    public static String getProcessName(Context context, int pid) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return null;
    }
}
