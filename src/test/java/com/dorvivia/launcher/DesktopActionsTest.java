/*
 * Exercises the desktop of a Robolectric-started Launcher holding four installed test apps: the
 * double tap and swipe gestures, the launcher's own intent actions, overview mode, widget and icon
 * drops, and desktop settings applied on resume. Touches are built as MotionEvents and sent
 * through the drag layer or straight to the workspace, and the main looper is advanced by hand
 * after each, so long-press timers and animations run on simulated time. Results are read from
 * started intents, the view tree and the launcher's content provider rows. Every test begins from
 * start(), which installs the apps and clears the first-run flag before building the activity.
 */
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

/** Drops, overview mode and the double tap, driven on the started launcher. */
@RunWith(RobolectricTestRunner.class)
public class DesktopActionsTest {
    private Launcher launcher;
    /**
     * Kept so tests can pause and resume the activity, which is how changed settings get
     * reapplied.
     */
    private org.robolectric.android.controller.ActivityController<Launcher> controller;
    /**
     * Component of the Calendar test app, the target that gestures and settings are set to launch.
     */
    private ComponentName calendar;
    /**
     * Down time of the gesture in progress; touch sets it on each ACTION_DOWN and reuses it for
     * the moves and the up that follow, so every event of one gesture carries the same down time.
     */
    private long downTime;

    @Before
    public void start() {
        // The apps are installed before the launcher is built, so its first load already lists
        // them; later tests find Clock as the first child of page 0.
        TestApps.install("com.android.dialer", "Phone");
        TestApps.install("com.android.deskclock", "Clock");
        TestApps.install("com.android.calculator2", "Calculator");
        calendar = TestApps.install("com.android.calendar", "Calendar");
        // past the first run: its terms view would cover the desktop
        com.dorvivia.launcher.setting.data.SettingData.setIsFirstRunWelcome(
                org.robolectric.RuntimeEnvironment.getApplication(), false);
        // setup() runs create, start and resume, and visible() attaches the window so views are
        // laid out with real sizes, which cell() depends on.
        controller = Robolectric.buildActivity(Launcher.class).setup().visible();
        launcher = controller.get();
        // Runs before any test reads workspace children, so they are present when the test starts.
        TestApps.idle();
    }

    private static void settle() {
        // Two seconds of simulated time lets delayed callbacks and animations due within that span
        // finish, such as the switch into or out of overview mode.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private static MotionEvent event(long down, long at, int action, float x, float y) {
        return MotionEvent.obtain(down, at, action, x, y, 0);
    }

    /** Sends the touch to the launcher's root view, as the screen does, 10 ms after the one before. */
    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Only ACTION_DOWN starts a new down time; a move or up sent before any down would carry
        // 0.
        downTime = action == MotionEvent.ACTION_DOWN ? now : downTime;
        launcher.getDragLayer().dispatchTouchEvent(event(downTime, now, action, x, y));
        // Advancing 10 ms gives each event a later timestamp and runs anything the event posted
        // before the next one is sent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
    }

    /** The middle of the cell of the page or dock, in the root view. */
    private float[] cell(CellLayout layout, int x, int y) {
        Rect r = new Rect();
        launcher.getDragLayer().getDescendantRectRelativeToSelf(layout, r);
        // Example: a page 800 px wide at left 0 with 4 columns gives, for x = 2, 0 + 800 * 2.5 / 4
        // = 500, the centre of the third column; rows are computed the same way from the top.
        return new float[]{r.left + r.width() * (x + 0.5f) / layout.getCountX(),
                r.top + r.height() * (y + 0.5f) / layout.getCountY()};
    }

    /** Holds a finger on the point for a second, moves it to the other point and lifts it there. */
    private void holdAndMove(float[] from, float[] to) {
        touch(MotionEvent.ACTION_DOWN, from[0], from[1]);
        // One second is longer than the platform's default long-press timeout of 500 ms, so the
        // long press fires before the finger moves.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The midpoint move gives the drag an intermediate position before it reaches the target.
        touch(MotionEvent.ACTION_MOVE, (from[0] + to[0]) / 2, (from[1] + to[1]) / 2);
        touch(MotionEvent.ACTION_MOVE, to[0], to[1]);
        touch(MotionEvent.ACTION_UP, to[0], to[1]);
    }

    /** A quick swipe from the point by dx, dy. */
    private void swipe(float[] from, float dx, float dy) {
        // With no hold and 10 ms between events, a 300 px swipe covers its length in about 20 ms,
        // fast enough to read as a fling.
        touch(MotionEvent.ACTION_DOWN, from[0], from[1]);
        touch(MotionEvent.ACTION_MOVE, from[0] + dx / 2, from[1] + dy / 2);
        touch(MotionEvent.ACTION_UP, from[0] + dx, from[1] + dy);
    }

    /**
     * Returns container, cellX and cellY of the stored item with that id, in that order;
     * moveToFirst is asserted so a missing row fails the test instead of reading an empty cursor.
     */
    private static int[] row(long id) {
        android.database.Cursor c = org.robolectric.RuntimeEnvironment.getApplication().getContentResolver().query(
                LauncherProvider.getContentUri(id), new String[]{"container", "cellX", "cellY"}, null, null, null);
        assertTrue(c.moveToFirst());
        int[] row = {c.getInt(0), c.getInt(1), c.getInt(2)};
        c.close();
        return row;
    }

    /** Taps twice on the bottom right cell of the first page, which is empty. */
    private void doubleTapEmptyCell() {
        Workspace ws = launcher.mWorkspace;
        // x is at 90% of the workspace width and y at 90% of the height below the top padding.
        float x = ws.getWidth() * 0.9f, y = ws.getPaddingTop() + (ws.getHeight() - ws.getPaddingTop()) * 0.9f;
        long t = SystemClock.uptimeMillis();
        // Events go straight to the workspace rather than through the drag layer; each press lasts
        // 40 ms and the second begins 120 ms after the first, well within the platform's default
        // double-tap timeout of 300 ms.
        ws.dispatchTouchEvent(event(t, t, MotionEvent.ACTION_DOWN, x, y));
        ws.dispatchTouchEvent(event(t, t + 40, MotionEvent.ACTION_UP, x, y));
        ws.dispatchTouchEvent(event(t + 120, t + 120, MotionEvent.ACTION_DOWN, x, y));
        ws.dispatchTouchEvent(event(t + 120, t + 160, MotionEvent.ACTION_UP, x, y));
    }

    @Test
    public void doubleTapRunsTheGestureActionOrOpensGestureSettings() {
        doubleTapEmptyCell();
        // With no app chosen for the double tap, it opens the gesture settings instead.
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(GestureAndButtonsPrefActivity.class.getName(), started.getComponent().getClassName());

        Intent app = new Intent(Intent.ACTION_MAIN).setComponent(calendar);
        PreferenceManager.getDefaultSharedPreferences(launcher).edit()
                .putString("pref_guesture_double_tap_app", app.toUri(0)).commit();
        doubleTapEmptyCell();
        assertEquals(calendar, shadowOf(launcher).getNextStartedActivity().getComponent());

        // The kk_picks host is handled by the launcher itself and opens AdAppRecommendActivity
        // rather than another app.
        Intent picks = com.dorvivia.launcher.util.AppUtil.getIntentURI(launcher.getPackageName(), "kk_picks");
        PreferenceManager.getDefaultSharedPreferences(launcher).edit()
                .putString("pref_guesture_double_tap_app", picks.toUri(0)).commit();
        doubleTapEmptyCell();
        assertEquals(com.dorvivia.ad.AdAppRecommendActivity.class.getName(),
                shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Runs a launcher action by host through startActivitySafely and returns the next intent the
     * launcher started.
     */
    private Intent run(String host) {
        launcher.startActivitySafely(null, com.dorvivia.launcher.util.AppUtil.getIntentURI(launcher.getPackageName(), host), null);
        return shadowOf(launcher).getNextStartedActivity();
    }

    @Test
    public void launchersOwnActionsRunInTheLauncher() throws Exception {
        run("kk_tool_box");
        android.view.ViewGroup tools = (android.view.ViewGroup) launcher.mOpenFolder.findViewById(R.id.folder_content);
        // The tool box opens as a folder of 11 tools; tapping the fourth one opens the T9 search
        // and closes the folder.
        assertEquals(11, tools.getChildCount());
        TestApps.tap(tools.getChildAt(3));
        assertNotNull(launcher.mT9Search);
        assertNull(launcher.mOpenFolder);

        // launcher_setting starts two activities, one carrying extra_popup_ad_param "setting" and
        // then LauncherSetting; getNextStartedActivity takes them in that order.
        assertEquals("setting", run("launcher_setting").getStringExtra("extra_popup_ad_param"));
        assertEquals(LauncherSetting.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        assertEquals(GestureAndButtonsPrefActivity.class.getName(), run("gestures").getComponent().getClassName());
        assertEquals(QuickSettingActivity.class.getName(), run("quick_setting").getComponent().getClassName());
        assertEquals(com.welrovan.theme.store.ThemeStoreActivity.class.getName(), run("theme").getComponent().getClassName());
        assertTrue(run("setting_switch").hasCategory(Intent.CATEGORY_HOME));
        run("launcher_custompageview");
        assertTrue(launcher.isAllAppsVisible());
        launcher.onBackPressed();
        launcher.onBackPressed();

        run("desktop_lock_switch");
        // mTabEmptySpace makes the long click count as one on empty space, which with the desktop
        // locked shows the desktop_locked toast instead of entering overview.
        launcher.mWorkspace.mTabEmptySpace = true;
        assertTrue(launcher.mWorkspace.performLongClick());
        assertFalse(launcher.mWorkspace.isInOverviewMode());
        assertEquals(launcher.getString(R.string.desktop_locked), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // A second run of desktop_lock_switch turns the lock off again.
        run("desktop_lock_switch");
        assertFalse(com.dorvivia.launcher.setting.data.SettingData.getDesktopLocked(launcher));

        // Eye protection adds a filter view as the last child of the content view; running it
        // again removes that view.
        run("desktop_eye_protection");
        android.view.ViewGroup content = (android.view.ViewGroup) launcher.findViewById(android.R.id.content);
        View filter = content.getChildAt(content.getChildCount() - 1);
        assertEquals(0x40FF8C00, ((android.graphics.drawable.ColorDrawable) filter.getBackground()).getColor());
        run("desktop_eye_protection");
        assertNull(filter.getParent());

        // Marking Clock and Calendar as productivity apps gives classify_folder two apps of one
        // category to group.
        for (String pkg : new String[]{"com.android.deskclock", "com.android.calendar"}) {
            shadowOf(launcher.getPackageManager()).getInternalMutablePackageInfo(pkg).applicationInfo.category =
                    android.content.pm.ApplicationInfo.CATEGORY_PRODUCTIVITY;
        }
        // The folder made by classify_folder is the last child of page 0, titled by the category,
        // and each app in it now has the folder's id as its container.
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
        CellLayout first = ws.getScreenWithId(0);
        float[] empty = cell(first, first.getCountX() - 1, first.getCountY() - 1);
        // Holding on the empty bottom right cell without moving is the long press that enters
        // overview.
        holdAndMove(empty, empty);
        settle();
        assertTrue(ws.isInOverviewMode());
        assertEquals(View.VISIBLE, launcher.mOverviewPanel.getVisibility());
        // In overview each page's background is fully opaque; leaving overview brings it back to
        // 0.
        assertEquals(1f, ws.getScreenWithId(0).getBackgroundAlpha(), 0.01f);
        int pages = ws.getChildCount();
        ws.mAddScreenPage.performClick();
        settle();
        assertEquals(pages + 1, ws.getChildCount());

        View add = launcher.findViewById(com.welrovan.atop.launcher.R.id.add_button);
        // Only a DOWN is sent, with down time 0, so the button stays pressed and keeps its 0.9
        // scale.
        add.dispatchTouchEvent(event(0, 0, MotionEvent.ACTION_DOWN, 1, 1));
        settle();
        assertEquals(0.9f, add.getScaleX(), 0.01f);

        launcher.onBackPressed();
        settle();
        assertFalse(ws.isInOverviewMode());
        assertEquals(0f, ws.getScreenWithId(0).getBackgroundAlpha(), 0.01f);
        // Leaving overview removes the page added above and one more, so the count ends one below
        // the count seen in overview.
        assertEquals(pages - 1, ws.getChildCount());
        assertFalse(launcher.isLongClickEditMode);

        ws.mTabEmptySpace = true;
        ws.performLongClick();
        settle();
        View kkSettings = launcher.findViewById(com.welrovan.atop.launcher.R.id.kk_settings_button);
        // Once the finger is lifted, the settings button scales back to 1 and opens settings with
        // the same two intents as launcher_setting.
        TestApps.tap(kkSettings);
        settle();
        assertEquals(1f, kkSettings.getScaleX(), 0.01f);
        assertEquals("setting", shadowOf(launcher).getNextStartedActivity().getStringExtra("extra_popup_ad_param"));
        assertEquals(LauncherSetting.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        // A home intent arriving while in overview also leaves it.
        launcher.onNewIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME));
        settle();
        assertFalse(ws.isInOverviewMode());
    }

    @Test
    public void iconSizeChangedFromTheOverviewShowsAndBackLeavesTheOverview() {
        CellLayout first = launcher.mWorkspace.getScreenWithId(0);
        float[] empty = cell(first, first.getCountX() - 1, first.getCountY() - 1);
        holdAndMove(empty, empty);
        settle();
        int pages = launcher.mWorkspace.getChildCount();
        // The icon scale is changed while in overview; pause and resume make the launcher apply
        // it, and overview stays open with the same page count.
        com.dorvivia.launcher.setting.data.SettingData.setDesktopIconScale(launcher, 120);
        controller.pause().resume();
        TestApps.idle();
        settle();
        Workspace ws = launcher.mWorkspace;
        assertTrue(ws.isInOverviewMode());
        assertEquals(pages, ws.getChildCount());
        // The top compound drawable of the first icon is drawn at the new icon size.
        assertEquals(Utilities.getIconSize(launcher), ((BubbleTextView) ws.getScreenWithId(0).getChildAt(0))
                .getCompoundDrawables()[1].getBounds().width());
        launcher.onBackPressed();
        settle();
        assertFalse(ws.isInOverviewMode());
        assertEquals(pages - 1, ws.getChildCount());
    }

    @Test
    public void droppedWidgetIsSavedAtItsCell() {
        // 8089 is stored as the widget's appWidgetId and is read back from both the view tag and
        // the database row.
        LauncherAppWidgetInfo widget = new LauncherAppWidgetInfo(8089, ItemInfo.ITEM_TYPE_KK_WIDGET);
        PendingAddKKWidgetInfo pending = new PendingAddKKWidgetInfo(widget);
        CellLayout page = launcher.mWorkspace.getScreenWithId(0);
        Rect r = new Rect();
        launcher.getDragLayer().getDescendantRectRelativeToSelf(page, r);
        // The drop point is the centre of cell (2, 3): 2.5 and 3.5 cell widths and heights from
        // the page's top left.
        float x = r.left + r.width() * 2.5f / page.getCountX(), y = r.top + r.height() * 3.5f / page.getCountY();
        final boolean[] done = new boolean[1];
        // The drag source only records whether the drop succeeded; fling to delete is turned off.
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
        // A single ACTION_UP to the drag controller ends the drag startDrag began and drops it at
        // x, y.
        launcher.mDragController.onTouchEvent(event(0, 0, MotionEvent.ACTION_UP, x, y));
        settle();
        assertTrue(done[0]);
        // The new widget is the last child of the page; its view is looked up again through its
        // tag.
        View added = launcher.mWorkspace.getViewForTag(page.getChildAt(page.getChildCount() - 1).getTag());
        LauncherAppWidgetInfo info = (LauncherAppWidgetInfo) added.getTag();
        assertEquals(8089, info.appWidgetId);
        assertEquals(2, info.cellX);
        assertEquals(3, info.cellY);
        // The provider row must hold the same cell and the KK widget item type, so the drop was
        // saved and not only shown.
        android.database.Cursor c = launcher.getContentResolver().query(LauncherProvider.getContentUri(info.id),
                new String[]{"cellX", "cellY", "itemType"}, null, null, null);
        assertTrue(c.moveToFirst());
        assertEquals(2, c.getInt(0));
        assertEquals(3, c.getInt(1));
        assertEquals(ItemInfo.ITEM_TYPE_KK_WIDGET, c.getInt(2));
        c.close();
    }

    @Test
    public void heldFingerOpensTheSearchWidgetsMenu() {
        // Adds the widget spanning 4 by 1 cells from column 0 of row 3, so cell (1, 3) lies inside
        // it.
        launcher.addKKWidgetFromDrop(new PendingAddKKWidgetInfo(new LauncherAppWidgetInfo(8081,
                ItemInfo.ITEM_TYPE_KK_WIDGET)), ItemInfo.CONTAINER_DESKTOP, 0, new int[]{0, 3}, new int[]{4, 1});
        settle();
        float[] search = cell(launcher.mWorkspace.getScreenWithId(0), 1, 3);
        holdAndMove(search, search);
        // Holding on the widget shows the quick action menu and starts no activity.
        assertTrue(launcher.mWorkspace.mQuickAction.isShowing());
        assertEquals(null, shadowOf(launcher).getNextStartedActivity());
    }

    @Test
    public void clockWidgetOpensNoMenuOnATapAndOneWhenHeld() {
        // This widget spans 2 by 1 cells from (0, 3).
        launcher.addKKWidgetFromDrop(new PendingAddKKWidgetInfo(new LauncherAppWidgetInfo(8093,
                ItemInfo.ITEM_TYPE_KK_WIDGET)), ItemInfo.CONTAINER_DESKTOP, 0, new int[]{0, 3}, new int[]{2, 1});
        settle();
        float[] clock = cell(launcher.mWorkspace.getScreenWithId(0), 0, 3);
        touch(MotionEvent.ACTION_DOWN, clock[0], clock[1]);
        touch(MotionEvent.ACTION_UP, clock[0], clock[1]);
        settle();
        // A tap leaves mQuickAction unset, so no menu was opened.
        assertNull(launcher.mWorkspace.mQuickAction);
        // Held, this widget's menu appears as one more window root rather than through
        // mQuickAction, so windows are counted before and after.
        int windows = android.view.WindowManagerGlobal.getInstance().getViewRootNames().length;
        holdAndMove(clock, clock);
        assertEquals(windows + 1, android.view.WindowManagerGlobal.getInstance().getViewRootNames().length);
    }

    @Test
    public void heldIconMovesToAFreeCellOrDockSlotAndStaysOffATakenOne() {
        Workspace ws = launcher.mWorkspace;
        CellLayout page = ws.getScreenWithId(0);
        ShortcutInfo clock = (ShortcutInfo) page.getChildAt(0).getTag();
        assertEquals("Clock", clock.title.toString());
        // Clock moves from (0, 0) to the free cell (2, 3); the view stays visible and the new row
        // is saved to the database.
        holdAndMove(cell(page, 0, 0), cell(page, 2, 3));
        settle();
        assertFalse(ws.mQuickAction.isShowing());
        assertEquals(View.VISIBLE, ws.getViewForTag(clock).getVisibility());
        assertEquals(2, clock.cellX);
        assertEquals(3, clock.cellY);
        assertEquals(3, row(clock.id)[2]);

        // Dropping onto the cell Calendar holds is refused, and Clock stays at column 2 of the
        // same page.
        holdAndMove(cell(page, 2, 3), cell(page, 1, 0)); // Calendar's cell
        settle();
        assertEquals(2, row(clock.id)[1]);
        assertEquals(page, ws.getViewForTag(clock).getParent());

        CellLayout dock = launcher.getHotseat().getCurLayout();
        // Dropped on dock slot 3, Clock's view moves into the dock layout and its row changes
        // container to the hotseat and cellX to 3.
        holdAndMove(cell(page, 2, 3), cell(dock, 3, 0));
        settle();
        assertEquals(dock, ws.getViewForTag(clock).getParent());
        assertEquals(ItemInfo.CONTAINER_HOTSEAT, row(clock.id)[0]);
        assertEquals(3, row(clock.id)[1]);
    }

    @Test
    public void gestureScreenDoubleTapSwipeDownAndItemSwipesRunTheirActions() {
        LauncherSetting setting = Robolectric.buildActivity(GestureAndButtonsPrefActivity.class).setup().get();
        android.preference.Preference doubleTap = setting.findPreference("pref_guesture_double_tap_app");
        // Picking an app arrives as an activity result; the preference summary becomes the app's
        // label and the double tap launches it.
        doubleTap.getOnPreferenceClickListener().onPreferenceClick(doubleTap);
        shadowOf(setting).receiveResult(shadowOf(setting).getNextStartedActivityForResult().intent,
                android.app.Activity.RESULT_OK, new Intent().setComponent(calendar));
        assertEquals("Calendar", doubleTap.getSummary().toString());
        doubleTapEmptyCell();
        assertEquals(calendar, shadowOf(launcher).getNextStartedActivity().getComponent());
        // The pinch-in gesture has no preference on this screen.
        assertEquals(null, setting.findPreference("pref_guesture_pinch_in_app"));

        final int[] expanded = new int[1];
        // Registers a status bar service whose proxy counts calls named expandNotificationsPanel
        // and returns null for every call, so a swipe down can be observed.
        org.robolectric.shadows.ShadowServiceManager.addBinderService("statusbar",
                com.android.internal.statusbar.IStatusBarService.class,
                (com.android.internal.statusbar.IStatusBarService) java.lang.reflect.Proxy.newProxyInstance(
                        getClass().getClassLoader(),
                        new Class<?>[]{com.android.internal.statusbar.IStatusBarService.class}, (p, m, a) -> {
                            expanded[0] += m.getName().equals("expandNotificationsPanel") ? 1 : 0;
                            return null;
                        }));
        CellLayout page = launcher.mWorkspace.getScreenWithId(0);
        float[] empty = cell(page, page.getCountX() - 1, 2);
        // A swipe down on an empty cell does not open the notifications while the hide
        // notification bar setting is off.
        swipe(empty, 0, 300);
        assertEquals(0, expanded[0]);
        android.preference.CheckBoxPreference hideBar = (android.preference.CheckBoxPreference)
                setting.findPreference("pref_desktop_hide_notification_bar");
        hideBar.setChecked(true); // as a tap does before the listener runs
        hideBar.getOnPreferenceClickListener().onPreferenceClick(hideBar);
        settle();
        LauncherSettingTest.press(org.robolectric.shadows.ShadowDialog.getLatestDialog(),
                com.welrovan.atop.launcher.R.string.ok);
        assertTrue(hideBar.isChecked());
        // With the bar hidden, the same swipe down opens the notification panel once.
        swipe(empty, 0, 300);
        assertEquals(1, expanded[0]);

        CellLayout dock = launcher.getHotseat().getCurLayout();
        ItemInfo phone = (ItemInfo) dock.getChildAt(0).getTag();
        // Stores Calendar under the dock item's gesture key 0, which this test triggers with an
        // upward swipe from the first dock slot.
        PreferenceManager.getDefaultSharedPreferences(launcher).edit().putString(new DockGesturesInfo(launcher,
                phone).getGestureKey(0), new Intent(Intent.ACTION_MAIN).setComponent(calendar).toUri(0)).commit();
        swipe(cell(dock, 0, 0), 0, -300);
        assertEquals(calendar, shadowOf(launcher).getNextStartedActivity().getComponent());
    }

    @Test
    public void desktopSettingsTakeEffectOnReturn() {
        // An item on screen 1 makes a second page exist.
        LauncherModel.addItemToDatabase(launcher, new ShortcutInfo(calendar, launcher.mIconCache),
                ItemInfo.CONTAINER_DESKTOP, 1, 0, 0); // a second page
        PreferenceManager.getDefaultSharedPreferences(launcher).edit()
                .putBoolean("pref_destop_enable_infinite_scrolling", true)
                .putBoolean("pref_desktop_hide_notification_bar", true)
                .putBoolean("pref_desktop_transparent_status_bar_clone", true).commit();
        com.dorvivia.launcher.setting.data.SettingData.setDesktopGridColumn(launcher, 3);
        // The settings are written while the launcher runs; pause and resume make it apply them.
        controller.pause().resume();
        TestApps.idle();
        settle();
        // Hiding the notification bar and the transparent status bar show as the FULLSCREEN and
        // TRANSLUCENT_STATUS window flags.
        int flags = launcher.getWindow().getAttributes().flags;
        assertTrue((flags & android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertTrue((flags & android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0);
        Workspace ws = launcher.mWorkspace;
        assertEquals(3, ws.getScreenWithId(0).getCountX());
        assertEquals(2, ws.getPageCount());

        ws.setCurrentPage(1);
        float[] middle = cell(ws.getScreenWithId(1), 1, 2);
        // On the last page, a swipe left of half the width moves forward; with infinite scrolling
        // it wraps to page 0.
        swipe(middle, -ws.getWidth() / 2f, 0);
        assertEquals(0, ws.getNextPage());
    }
}
