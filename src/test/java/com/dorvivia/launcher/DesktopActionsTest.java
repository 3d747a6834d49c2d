package com.dorvivia.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;

import com.dorvivia.launcher.setting.pref.GestureAndButtonsPrefActivity;
import com.welrovan.atop.launcher.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** L3 drop, L4 overview mode, L5 double tap, driven on the started launcher. */
@RunWith(RobolectricTestRunner.class)
public class DesktopActionsTest {
    private Launcher launcher;
    private ComponentName calendar;

    @Before
    public void start() {
        TestApps.install("com.android.dialer", "Phone");
        TestApps.install("com.android.deskclock", "Clock");
        TestApps.install("com.android.calculator2", "Calculator");
        calendar = TestApps.install("com.android.calendar", "Calendar");
        // past the first run: its terms view would cover the desktop
        com.dorvivia.launcher.setting.data.SettingData.setIsFirstRunWelcome(
                org.robolectric.RuntimeEnvironment.getApplication(), false);
        launcher = Robolectric.buildActivity(Launcher.class).setup().visible().get();
        TestApps.idle();
    }

    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private static MotionEvent event(long down, long at, int action, float x, float y) {
        return MotionEvent.obtain(down, at, action, x, y, 0);
    }

    /** Taps twice on the bottom right cell of the first page, which is empty. */
    private void doubleTapEmptyCell() {
        Workspace ws = launcher.mWorkspace;
        float x = ws.getWidth() * 0.9f, y = ws.getPaddingTop() + (ws.getHeight() - ws.getPaddingTop()) * 0.9f;
        long t = SystemClock.uptimeMillis();
        ws.dispatchTouchEvent(event(t, t, MotionEvent.ACTION_DOWN, x, y));
        ws.dispatchTouchEvent(event(t, t + 40, MotionEvent.ACTION_UP, x, y));
        ws.dispatchTouchEvent(event(t + 120, t + 120, MotionEvent.ACTION_DOWN, x, y));
        ws.dispatchTouchEvent(event(t + 120, t + 160, MotionEvent.ACTION_UP, x, y));
    }

    @Test
    public void doubleTapRunsTheGestureActionOrOpensGestureSettings() {
        doubleTapEmptyCell();
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(GestureAndButtonsPrefActivity.class.getName(), started.getComponent().getClassName());

        Intent app = new Intent(Intent.ACTION_MAIN).setComponent(calendar);
        PreferenceManager.getDefaultSharedPreferences(launcher).edit()
                .putString("pref_guesture_double_tap_app", app.toUri(0)).commit();
        doubleTapEmptyCell();
        assertEquals(calendar, shadowOf(launcher).getNextStartedActivity().getComponent());

        Intent picks = com.dorvivia.launcher.util.AppUtil.getIntentURI(launcher.getPackageName(), "kk_picks");
        PreferenceManager.getDefaultSharedPreferences(launcher).edit()
                .putString("pref_guesture_double_tap_app", picks.toUri(0)).commit();
        doubleTapEmptyCell();
        assertEquals(com.dorvivia.ad.AdAppRecommendActivity.class.getName(),
                shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }

    private Intent run(String host) {
        launcher.startActivitySafely(null, com.dorvivia.launcher.util.AppUtil.getIntentURI(launcher.getPackageName(), host), null);
        return shadowOf(launcher).getNextStartedActivity();
    }

    @Test
    public void launchersOwnActionsRunInTheLauncher() throws Exception {
        run("kk_tool_box");
        android.view.ViewGroup tools = (android.view.ViewGroup) launcher.mOpenFolder.findViewById(R.id.folder_content);
        assertEquals(11, tools.getChildCount());
        TestApps.tap(tools.getChildAt(3));
        assertNotNull(launcher.mT9Search);
        assertNull(launcher.mOpenFolder);

        assertEquals(LauncherSetting.class.getName(), run("launcher_setting").getComponent().getClassName());
        assertEquals(GestureAndButtonsPrefActivity.class.getName(), run("gestures").getComponent().getClassName());
        assertEquals(QuickSettingActivity.class.getName(), run("quick_setting").getComponent().getClassName());
        assertEquals(com.welrovan.theme.store.ThemeStoreActivity.class.getName(), run("theme").getComponent().getClassName());
        assertTrue(run("setting_switch").hasCategory(Intent.CATEGORY_HOME));
        run("launcher_custompageview");
        assertTrue(launcher.isAllAppsVisible());
        launcher.onBackPressed();
        launcher.onBackPressed();

        run("desktop_lock_switch");
        launcher.mWorkspace.mTabEmptySpace = true;
        assertTrue(launcher.mWorkspace.performLongClick());
        assertFalse(launcher.mWorkspace.isInOverviewMode());
        assertEquals(launcher.getString(R.string.desktop_locked), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        run("desktop_lock_switch");
        assertFalse(com.dorvivia.launcher.setting.data.SettingData.getDesktopLocked(launcher));

        run("desktop_eye_protection");
        android.view.ViewGroup content = (android.view.ViewGroup) launcher.findViewById(android.R.id.content);
        View filter = content.getChildAt(content.getChildCount() - 1);
        assertEquals(0x40FF8C00, ((android.graphics.drawable.ColorDrawable) filter.getBackground()).getColor());
        run("desktop_eye_protection");
        assertNull(filter.getParent());

        for (String pkg : new String[]{"com.android.deskclock", "com.android.calendar"}) {
            shadowOf(launcher.getPackageManager()).getInternalMutablePackageInfo(pkg).applicationInfo.category =
                    android.content.pm.ApplicationInfo.CATEGORY_PRODUCTIVITY;
        }
        run("classify_folder");
        FolderIcon folder = (FolderIcon) launcher.mWorkspace.getScreenWithId(0).getChildAt(
                launcher.mWorkspace.getScreenWithId(0).getChildCount() - 1);
        assertEquals("Productivity", folder.getFolderInfo().title.toString());
        assertEquals(2, folder.getFolderInfo().contents.size());
        assertEquals(folder.getFolderInfo().id, folder.getFolderInfo().contents.get(1).container);
    }

    @Test
    public void longPressOnEmptyDesktopEntersOverviewAndBackLeavesIt() {
        Workspace ws = launcher.mWorkspace;
        ws.mTabEmptySpace = true;
        assertTrue(ws.performLongClick());
        settle();
        assertTrue(ws.isInOverviewMode());
        assertEquals(View.VISIBLE, launcher.mOverviewPanel.getVisibility());
        assertEquals(1f, ws.getScreenWithId(0).getBackgroundAlpha(), 0.01f);
        int pages = ws.getChildCount();
        ws.mAddScreenPage.performClick();
        settle();
        assertEquals(pages + 1, ws.getChildCount());

        View add = launcher.findViewById(com.welrovan.atop.launcher.R.id.add_button);
        add.dispatchTouchEvent(event(0, 0, MotionEvent.ACTION_DOWN, 1, 1));
        settle();
        assertEquals(0.9f, add.getScaleX(), 0.01f);

        launcher.onBackPressed();
        settle();
        assertFalse(ws.isInOverviewMode());
        assertEquals(0f, ws.getScreenWithId(0).getBackgroundAlpha(), 0.01f);
        assertEquals(pages - 1, ws.getChildCount());
        assertFalse(launcher.isLongClickEditMode);

        ws.mTabEmptySpace = true;
        ws.performLongClick();
        settle();
        View kkSettings = launcher.findViewById(com.welrovan.atop.launcher.R.id.kk_settings_button);
        TestApps.tap(kkSettings);
        settle();
        assertEquals(1f, kkSettings.getScaleX(), 0.01f);
        assertEquals(LauncherSetting.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        launcher.onNewIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME));
        settle();
        assertFalse(ws.isInOverviewMode());
    }

    @Test
    public void droppedWidgetIsSavedAtItsCell() {
        LauncherAppWidgetInfo widget = new LauncherAppWidgetInfo(8089, ItemInfo.ITEM_TYPE_KK_WIDGET);
        PendingAddKKWidgetInfo pending = new PendingAddKKWidgetInfo(widget);
        CellLayout page = launcher.mWorkspace.getScreenWithId(0);
        Rect r = new Rect();
        launcher.getDragLayer().getDescendantRectRelativeToSelf(page, r);
        float x = r.left + r.width() * 2.5f / page.getCountX(), y = r.top + r.height() * 3.5f / page.getCountY();
        final boolean[] done = new boolean[1];
        launcher.mDragController.startDrag(page, Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888),
                new DragSource() {
                    public boolean supportsFlingToDelete() {
                        return false;
                    }

                    public void onFlingToDeleteCompleted() {
                    }

                    public void onDropCompleted(View target, DropTarget.DragObject d, boolean fling, boolean ok) {
                        done[0] = ok;
                    }
                }, pending, DragController.DRAG_ACTION_COPY, null, 1f);
        launcher.mDragController.onTouchEvent(event(0, 0, MotionEvent.ACTION_UP, x, y));
        settle();
        assertTrue(done[0]);
        View added = launcher.mWorkspace.getViewForTag(page.getChildAt(page.getChildCount() - 1).getTag());
        LauncherAppWidgetInfo info = (LauncherAppWidgetInfo) added.getTag();
        assertEquals(8089, info.appWidgetId);
        assertEquals(2, info.cellX);
        assertEquals(3, info.cellY);
        android.database.Cursor c = launcher.getContentResolver().query(LauncherProvider.getContentUri(info.id),
                new String[]{"cellX", "cellY", "itemType"}, null, null, null);
        assertTrue(c.moveToFirst());
        assertEquals(2, c.getInt(0));
        assertEquals(3, c.getInt(1));
        assertEquals(ItemInfo.ITEM_TYPE_KK_WIDGET, c.getInt(2));
        c.close();
    }
}
