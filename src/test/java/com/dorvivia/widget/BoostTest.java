package com.dorvivia.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.dorvivia.cleanupwidget.MemoryCleaner;
import com.dorvivia.launcher.Launcher;
import com.dorvivia.launcher.LauncherAppWidgetInfo;
import com.dorvivia.launcher.LauncherModel;
import com.dorvivia.launcher.PendingAddKKWidgetInfo;
import com.welrovan.atop.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The boost widget on the started launcher's desktop and the popup's modes. */
@RunWith(RobolectricTestRunner.class)
public class BoostTest {
    private static final long GB = 1L << 30;

    private static void memory(long total, long avail) {
        Context c = RuntimeEnvironment.getApplication();
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        mi.totalMem = total;
        mi.availMem = avail;
        shadowOf((ActivityManager) c.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(mi);
    }

    private static void idle() {
        shadowOf(LauncherModel.getWorkerLooper()).idle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void boostWidgetShowsUsedMemoryRingAndTapReportsFreedMemory() throws Exception {
        memory(4 * GB, GB);
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        idle();
        LauncherAppWidgetInfo boost = new LauncherAppWidgetInfo(8092, 5);
        assertTrue(launcher.addKKWidgetFromDrop(new PendingAddKKWidgetInfo(boost), -100, 0, new int[]{-1, -1},
                new int[]{1, 1}));
        ClearViewIconCircle circle = null;
        android.view.ViewGroup page = launcher.mWorkspace.getScreenWithId(0);
        for (int i = 0; i < page.getChildCount(); i++) {
            if (page.getChildAt(i) instanceof android.view.ViewGroup
                    && ((android.view.ViewGroup) page.getChildAt(i)).getChildAt(0) instanceof ClearViewIconCircle) {
                circle = (ClearViewIconCircle) ((android.view.ViewGroup) page.getChildAt(i)).getChildAt(0);
            }
        }
        circle.updateProgress();
        assertEquals(270f, circle.loadingCircle.mSweepAngle, 0.01f);
        assertEquals(3 * GB, launcher.getSharedPreferences("cleanup_widget_pref", 0).getLong("RemainMemorySize", 0));

        memory(4 * GB, 2 * GB);
        circle.loadingCircle.performClick();
        for (int i = 0; i < 100 && circle.releasing; i++) {
            Thread.sleep(20);
            idle();
        }
        Intent popup = shadowOf(launcher).getNextStartedActivity();
        assertEquals(ClearAdDialogActivity.class.getName(), popup.getComponent().getClassName());
        assertEquals(launcher.getString(R.string.cleaner_widget_toast_have_release, 1024), popup.getStringExtra("message"));

        circle.loadingCircle.performClick();
        for (int i = 0; i < 100 && circle.releasing; i++) {
            Thread.sleep(20);
            idle();
        }
        assertEquals("a second tap frees nothing", "Your phone is in the best state",
                shadowOf(launcher).getNextStartedActivity().getStringExtra("message"));

        ClearAdDialogActivity dialog = Robolectric.buildActivity(ClearAdDialogActivity.class, popup).setup().get();
        assertEquals(popup.getStringExtra("message"),
                ((TextView) dialog.findViewById(R.id.clean_circle_message)).getText().toString());
        dialog.findViewById(R.id.goto_clear).performClick();
        assertEquals(android.provider.Settings.ACTION_INTERNAL_STORAGE_SETTINGS,
                shadowOf(dialog).getNextStartedActivity().getAction());
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void memoryFigures() {
        memory(4 * GB, GB);
        assertEquals(4 * GB, MemoryCleaner.getTotalMemory());
        assertEquals(3 * GB, MemoryCleaner.getUsedMemory(RuntimeEnvironment.getApplication()));
        assertEquals("3.0 GB", com.dorvivia.cleanupwidget.MemoryFormatter.format(3 * GB));
        assertEquals("512 MB", com.dorvivia.cleanupwidget.MemoryFormatter.format(GB / 2));
    }

    @Test
    public void adOnlyAndChargingPopupsShowTheAdOrCloseAndCloseOnSystemDialogs() {
        memory(4 * GB, GB);
        // The network answers after the call: a load made earlier is what a popup shows.
        com.charging.model.ChargingAdManager.getInstance().loadAd(RuntimeEnvironment.getApplication());
        idle();
        Intent adOnly = new Intent().putExtra("extra_only_ad", true).putExtra("extra_popup_ad_param", "charging");
        ActivityController<ClearAdDialogActivity> c = Robolectric.buildActivity(ClearAdDialogActivity.class, adOnly);
        ClearAdDialogActivity shown = c.setup().get();
        shown.onAttachedToWindow();
        idle();
        assertTrue(!shown.isFinishing() && shown.container.getChildAt(0) instanceof com.charging.views.FacebookAdRecommendView);
        shown.findViewById(R.id.close).performClick();
        assertTrue(shown.isFinishing());

        com.charging.model.ChargingAdManager.getInstance().destroy();
        System.setProperty("standin.nofill", "*");
        try {
            ClearAdDialogActivity noAd = Robolectric.buildActivity(ClearAdDialogActivity.class, adOnly).setup().get();
            noAd.onAttachedToWindow();
            assertTrue(noAd.isFinishing());
        } finally {
            System.clearProperty("standin.nofill");
        }
        idle();
        com.charging.model.ChargingAdManager.getInstance().loadAd(RuntimeEnvironment.getApplication());
        idle();

        Intent charging = new Intent().putExtra("extra_charging_ad", true);
        ClearAdDialogActivity popup = Robolectric.buildActivity(ClearAdDialogActivity.class, charging).setup().get();
        popup.onAttachedToWindow();
        assertTrue(!popup.isFinishing() && popup.circleIcon.showMessage);
        popup.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        idle();
        assertTrue(popup.isFinishing());
    }
}
