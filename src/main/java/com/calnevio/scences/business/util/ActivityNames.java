/*
 * Static helpers that query PackageManager, ActivityManager or ApplicationInfo afresh on each
 * call. Nothing is cached and no method shares state with another.
 */
package com.calnevio.scences.business.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Process;

/**
 * Activity and process names of the app.
 */
public final class ActivityNames {

    /**
     * The class name of the package's launcher activity (MAIN/LAUNCHER, or the HOME activity of a
     * launcher app), or null.
     */
    public static String getLaunchActivityName(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        // getLaunchIntentForPackage returns null when the package has no MAIN/LAUNCHER activity,
        // so a HOME activity limited to the package is resolved instead.
        if (intent == null) {
            intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).setPackage(packageName);
            ResolveInfo info = context.getPackageManager().resolveActivity(intent, 0);
            return info == null || info.activityInfo == null ? null : info.activityInfo.name;
        }
        return intent.getComponent() == null ? null : intent.getComponent().getClassName();
    }

    public static int getVersionCode(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package gives 0, which a caller cannot tell apart from a real version
            // code of 0.
            return 0;
        }
    }

    public static int getTargetSdkVersion(Context context) {
        return context.getApplicationInfo().targetSdkVersion;
    }

    public static boolean isMainProcess(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // When the process list is not available, the answer is true, so callers act as if this is
        // the main process.
        if (manager == null || manager.getRunningAppProcesses() == null) {
            return true;
        }
        for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
            if (info.pid == Process.myPid()) {
                // The main process is named after the package; a process declared with its own
                // name, such as "pkg:remote", gets false.
                return context.getPackageName().equals(info.processName);
            }
        }
        // The answer is also true when this pid is not in the list.
        return true;
    }
}
