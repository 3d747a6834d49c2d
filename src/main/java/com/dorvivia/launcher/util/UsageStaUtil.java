/*
 * Runs three jobs at most once every 24 hours each, throttled by due: a PNG of the desktop view, a
 * PNG of the drawer view, and an analytics event. due keeps each job's last run time in the
 * default preferences under that job's own key. Each screenshot is drawn into an ARGB bitmap and
 * written under FileUtil.getBasePath(), replacing the previous file.
 */
package com.dorvivia.launcher.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.preference.PreferenceManager;
import android.view.View;

import com.dorvivia.analytics.Analytics;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Once a day: a picture of the desktop kept under FileUtil.getBasePath(), and the usage figures sent as an event.
 */
public final class UsageStaUtil {
    /**
     * One day in milliseconds, to match System.currentTimeMillis().
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;

    private UsageStaUtil() {
    }

    private static boolean due(Context context, String key) {
        android.content.SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        long now = System.currentTimeMillis();
        // A missing key reads as 0, so the first call is always due. For example, with a last run
        // at 1000 and now at 1000 + DAY - 1, the difference is below DAY and the job is skipped.
        if (now - prefs.getLong(key, 0) < DAY) {
            return false;
        }
        // The time is stored before the caller does its work, so a run that then throws still
        // waits a full day.
        prefs.edit().putLong(key, now).apply();
        return true;
    }

    public static void checkDesktopScreenShot(Context context, View desktop) throws Exception {
        // The width test runs before due, so a view that is not laid out yet does not use up the
        // day's slot.
        if (desktop.getWidth() == 0 || !due(context, "usage_last_screenshot")) {
            return;
        }
        Bitmap shot = Bitmap.createBitmap(desktop.getWidth(), desktop.getHeight(), Bitmap.Config.ARGB_8888);
        desktop.draw(new Canvas(shot));
        File dir = new File(FileUtil.getBasePath());
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "desktop.png"))) {
            // PNG is lossless, so the quality value 90 has no effect.
            shot.compress(Bitmap.CompressFormat.PNG, 90, out);
        }
    }

    public static void checkSendUsageInfo(Context context) {
        if (due(context, "usage_last_info")) {
            // The event carries the count of sBgWorkspaceItems as text.
            Analytics.logEvent(context, "usage_info", String.valueOf(
                    com.dorvivia.launcher.LauncherModel.sBgWorkspaceItems.size()));
        }
    }

    // The drawer's picture, once a day like the desktop's
    public static void checkDrawerScreenShot(Context context, View drawer) throws Exception {
        // Same order as the desktop check, with its own key, so the drawer's slot is independent
        // of the desktop's.
        if (drawer.getWidth() == 0 || !due(context, "usage_last_drawer_screenshot")) {
            return;
        }
        Bitmap shot = Bitmap.createBitmap(drawer.getWidth(), drawer.getHeight(), Bitmap.Config.ARGB_8888);
        drawer.draw(new Canvas(shot));
        File dir = new File(FileUtil.getBasePath());
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "drawer.png"))) {
            shot.compress(Bitmap.CompressFormat.PNG, 90, out);
        }
    }
}
