/*
 * Reads memory figures through ActivityManager.getMemoryInfo and ends other apps' background
 * processes. Getters without a context argument use the context stored by initialize, or else
 * LauncherApplication's, so one of these must exist before they are called.
 */
package com.dorvivia.cleanupwidget;

import android.app.ActivityManager;
import android.content.Context;

import com.dorvivia.launcher.LauncherApplication;

import java.util.List;

/**
 * The device's memory figures (from ActivityManager) and the boost: background processes of other apps are
 * ended. "Available" is free memory, "used" is total less available.
 */
public final class MemoryCleaner {
    private static Context sContext;

    private MemoryCleaner() {
    }

    public static void initialize(Context context) {
        // Only the application context is kept, so this static field never holds an activity.
        sContext = context.getApplicationContext();
    }

    private static ActivityManager.MemoryInfo info(Context context) {
        if (context == null) {
            // A null argument falls back to the stored context first, then the application's.
            context = sContext != null ? sContext : LauncherApplication.getContext();
        }
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(mi);
        return mi;
    }

    public static long getTotalMemory() {
        return info(null).totalMem;
    }

    public static long getAvailableMemory(Context context) {
        return info(context).availMem;
    }

    public static long getAvailMemory() {
        return info(null).availMem;
    }

    public static long getUsedMemory(Context context) {
        ActivityManager.MemoryInfo mi = info(context);
        return mi.totalMem - mi.availMem;
    }

    /** Ends the background processes of other apps; answers how many packages were asked to stop. */
    public static int clean(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> procs = am.getRunningAppProcesses();
        int n = 0;
        // getRunningAppProcesses can return null; the count is then 0.
        if (procs != null) {
            for (ActivityManager.RunningAppProcessInfo p : procs) {
                // Lower importance values mean more important processes, so service-level and
                // foreground processes are skipped and only less important ones are ended.
                if (p.importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_SERVICE || p.pkgList == null) {
                    continue;
                }
                for (String pkg : p.pkgList) {
                    // The launcher's own package is never stopped.
                    if (!pkg.equals(context.getPackageName())) {
                        am.killBackgroundProcesses(pkg);
                        // The count is per package per process, so a package listed by two
                        // processes counts twice.
                        n++;
                    }
                }
            }
        }
        return n;
    }
}
