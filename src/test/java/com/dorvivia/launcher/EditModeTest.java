/*
 * These tests drive the launcher's edit-mode picker under Robolectric. Each test opens a tab with
 * showEditMode, or searches every picker page for a widget id, then clicks or touches an entry. It
 * then checks what landed on the current desktop page, or which activity, dialog or service the
 * launcher started. setUp installs two test apps and turns the first-run welcome off so the
 * launcher goes straight to the desktop. It also pops the starts caused by the first showEditMode,
 * so later getNextStarted calls see only each test's own starts. desktop() and lastOnDesktop()
 * read the current workspace page and take its last child as the item just added.
 */
package com.dorvivia.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorvivia.launcher.setting.data.SettingData;
import com.dorvivia.wallpaper.TransparentWpaperService;
import com.dorvivia.widget.ClearViewIconCircle;
import com.dorvivia.widget.clock.ClockSettingActivity;
import com.dorvivia.widget.freestyle.FreeStyleSelectStyleActivity;
import com.dorvivia.widget.freestyle.FreeStyleSettingActivity;
import com.dorvivia.widget.rahmen.SelectRahmenActivity;
import com.welrovan.atop.launcher.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/** The edit-mode picker through the started launcher, and the placement rules it rests on. */
@RunWith(RobolectricTestRunner.class)
public class EditModeTest {
    /**
     * Started and made visible in setUp; every helper reads the workspace, drag layer and picker
     * from it.
     */
    Launcher launcher;
    /**
     * Component of the installed Bank app, reused to record a launch, to fill the picked-apps
     * result and to fill free cells.
     */
    ComponentName bank;

    @Before
    public void setUp() {
        bank = TestApps.install("com.example.bank", "Bank");
        TestApps.install("com.example.chess", "Chess");
        // With the welcome flag off, setup skips the terms screen that FirstRunTest checks and
        // shows the desktop at once.
        SettingData.setIsFirstRunWelcome(org.robolectric.RuntimeEnvironment.getApplication(), false);
        launcher = Robolectric.buildActivity(Launcher.class).setup().visible().get();
        // Lets the launcher finish loading the installed apps before the picker is opened.
        TestApps.idle();
        // For an unpaid user, the first edit-mode opening starts an ad popup for result, tagged
        // with the edit_mode parameter.
        launcher.showEditMode(EditModePagedView.ContentType.TOOL);
        assertEquals("an unpaid user gets the edit mode's ad popup", "edit_mode",
                shadowOf(launcher).getNextStartedActivityForResult().intent.getStringExtra("extra_popup_ad_param"));
        // Drops one more pending start so later asserts on getNextStartedActivity see only the
        // test's own starts.
        shadowOf(launcher).getNextStartedActivity();
    }

    /**
     * Opens the given tab and returns the child at index on the picker's first page. The
     * one-second idle lets the tab build and lay out its pages before they are read.
     */
    private View entry(int type, int index) {
        launcher.showEditMode(type);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        ViewGroup page = (ViewGroup) launcher.mEditModePagedView.getPageAt(0);
        return page.getChildAt(index);
    }

    /**
     * Maps the current page to its screen id and back, so the result is the CellLayout the
     * workspace registers for that id.
     */
    private CellLayout desktop() {
        return launcher.mWorkspace.getScreenWithId(launcher.mWorkspace.getIdForScreen(
                (CellLayout) launcher.mWorkspace.getChildAt(launcher.mWorkspace.getCurrentPage())));
    }

    /**
     * New items are appended to the page, so the last child is the one added most recently.
     */
    private View lastOnDesktop() {
        CellLayout page = desktop();
        return page.getChildAt(page.getChildCount() - 1);
    }

    @Test
    public void toolsAddToolboxAndPickedAppsFolders() {
        // The second tool entry adds a toolbox folder holding 11 items.
        View toolbox = entry(EditModePagedView.ContentType.TOOL, 1);
        assertTrue(toolbox.performClick());
        FolderIcon folder = (FolderIcon) lastOnDesktop();
        assertEquals(11, folder.getFolderInfo().contents.size());

        // Recording a launch of Bank makes it the favourite, so the favourites tool (index 2)
        // builds its folder with Bank first.
        com.dorvivia.launcher.data.DrawerSortByFavoriteManager.getInstance(launcher).recordLaunch(bank);
        assertTrue(entry(EditModePagedView.ContentType.TOOL, 2).performClick());
        folder = (FolderIcon) lastOnDesktop();
        assertEquals("Bank", folder.getFolderInfo().contents.get(0).title.toString());
        // A second tap on the favourites tool leaves the desktop's child count unchanged.
        int count = desktop().getChildCount();
        assertTrue(entry(EditModePagedView.ContentType.TOOL, 2).performClick());
        assertEquals(count, desktop().getChildCount());

        // The first tool entry adds nothing itself; it starts ChoseAppsActivity for result and
        // builds the folder from the returned list.
        assertTrue(entry(EditModePagedView.ContentType.TOOL, 0).performClick());
        Intent picker = shadowOf(launcher).getNextStartedActivityForResult().intent;
        assertEquals(ChoseAppsActivity.class.getName(), picker.getComponent().getClassName());
        ArrayList<ComponentName> picked = new ArrayList<>();
        picked.add(bank);
        // Hands back the picked components under intent_key_apps, as the chooser would with one
        // app selected.
        shadowOf(launcher).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("intent_key_apps", picked));
        folder = (FolderIcon) lastOnDesktop();
        assertEquals("Bank", folder.getFolderInfo().contents.get(0).title.toString());
    }

    @Test
    public void appsTabTapAddsAtFirstVacantCellAndLongPressDrags() {
        // On the apps tab, Bank is the first entry and Chess the second.
        View bankIcon = entry(EditModePagedView.ContentType.APP, 0);
        int before = desktop().getChildCount();
        // A tap places the app at the first vacant cell, so the page gains exactly one child.
        assertTrue(bankIcon.performClick());
        assertEquals(before + 1, desktop().getChildCount());
        assertEquals("Bank", ((BubbleTextView) lastOnDesktop()).getText().toString());

        View chessIcon = entry(EditModePagedView.ContentType.APP, 1);
        // The host's window takes no real touches, so it is put in touch mode as a finger would.
        org.robolectric.util.ReflectionHelpers.setField(
                org.robolectric.util.ReflectionHelpers.getField(chessIcon, "mAttachInfo"), "mInTouchMode", true);
        // A long press starts a drag of the icon; it needs the touch mode set just above.
        assertTrue(chessIcon.performLongClick());
        CellLayout page = desktop();
        int[] loc = new int[2];
        page.getLocationInWindow(loc);
        // Targets the page's bottom-right pixel, so the drop falls in the last column.
        float x = loc[0] + page.getWidth() - 1, y = loc[1] + page.getHeight() - 1;
        long now = SystemClock.uptimeMillis();
        // A lone ACTION_UP through the drag layer ends the running drag at that point.
        launcher.mDragLayer.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        View dropped = lastOnDesktop();
        assertEquals("Chess", ((BubbleTextView) dropped).getText().toString());
        // With a grid four cells wide, the drop lands at cellX 3, that is getCountX() - 1.
        assertEquals(page.getCountX() - 1, ((CellLayout.LayoutParams) dropped.getLayoutParams()).cellX);
    }

    @Test
    public void wallpapersTabPickerChooserColourAndLiveWallpaper() {
        // The first wallpaper entry starts the wallpaper picker directly.
        assertTrue(entry(EditModePagedView.ContentType.WALLPAPER, 0).performClick());
        assertEquals(WallpaperPickerActivity.class.getName(),
                shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        // The second wallpaper entry starts a system chooser rather than a named activity.
        assertTrue(entry(EditModePagedView.ContentType.WALLPAPER, 1).performClick());
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(launcher).getNextStartedActivity().getAction());

        // The third entry opens a colour dialog; its swatches carry their colour as a content
        // description.
        assertTrue(entry(EditModePagedView.ContentType.WALLPAPER, 2).performClick());
        Dialog picker = ShadowDialog.getLatestDialog();
        ArrayList<View> swatches = new ArrayList<>();
        picker.getWindow().getDecorView().findViewsWithText(swatches, "#FFF44336",
                View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        assertTrue(swatches.get(0).performClick());
        // Choosing a swatch stores the colour in the settings and paints the drag layer with the
        // same ColorDrawable.
        assertEquals(0xFFF44336, SettingData.getDesktopKKColorWallpaper(launcher));
        assertEquals(0xFFF44336, ((android.graphics.drawable.ColorDrawable) launcher.mDragLayer.getBackground()).getColor());

        // Reopens the tab so that the live wallpaper entry, the first child of page 1, is laid
        // out.
        entry(EditModePagedView.ContentType.WALLPAPER, 0);
        assertTrue(((ViewGroup) launcher.mEditModePagedView.getPageAt(1)).getChildAt(0).performClick());
        Intent live = shadowOf(launcher).getNextStartedActivity();
        // The live wallpaper intent names the transparent wallpaper service as the component to
        // set.
        ComponentName service = live.getParcelableExtra(android.app.WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT);
        assertEquals(TransparentWpaperService.class.getName(), service.getClassName());
    }

    @Test
    public void widgetsTabPickersKKWidgetsAndSetupScreens() {
        // The first widget entry starts the system widget picker for result.
        assertTrue(entry(EditModePagedView.ContentType.WIDGET, 0).performClick());
        assertEquals(AppWidgetManager.ACTION_APPWIDGET_PICK,
                shadowOf(launcher).getNextStartedActivityForResult().intent.getAction());
        // The second entry sits to the right of the first, in the same row.
        assertTrue(entry(EditModePagedView.ContentType.WIDGET, 1).getLeft() > entry(EditModePagedView.ContentType.WIDGET, 0).getLeft());

        // Scans every picker page, because the entries with ids 8090 and 8092 need not be on the
        // first page.
        View clock = null, boost = null;
        for (int p = 0; p < launcher.mEditModePagedView.getChildCount(); p++) {
            ViewGroup page = (ViewGroup) launcher.mEditModePagedView.getPageAt(p);
            for (int i = 0; i < page.getChildCount(); i++) {
                int id = ((PendingAddKKWidgetInfo) page.getChildAt(i).getTag()).info.appWidgetId;
                clock = id == 8090 ? page.getChildAt(i) : clock;
                boost = id == 8092 ? page.getChildAt(i) : boost;
            }
        }
        // This entry adds its widget at once, and the host's first child is a ClearViewIconCircle.
        assertTrue(boost.performClick());
        assertTrue(((ViewGroup) lastOnDesktop()).getChildAt(0) instanceof ClearViewIconCircle);

        // This entry adds nothing itself; it starts ClockSettingActivity, and the widget appears
        // only after that screen's OK.
        assertTrue(clock.performClick());
        Intent setup = shadowOf(launcher).getNextStartedActivity();
        assertEquals(ClockSettingActivity.class.getName(), setup.getComponent().getClassName());
        // Runs the setup screen with the intent the launcher sent, so it gets whatever extras the
        // launcher put in it.
        ClockSettingActivity screen = Robolectric.buildActivity(ClockSettingActivity.class, setup).setup().get();
        ((View) screen.findViewById(android.R.id.content)).findFocus();
        TestApps.tap(screen.findViewById(R.id.widget_setup_ok));
        TestApps.idle();
        LauncherAppWidgetInfo added = (LauncherAppWidgetInfo) lastOnDesktop().getTag();
        assertEquals(8090, added.appWidgetId);
        // The clock widget is added two cells wide.
        assertEquals(2, added.spanX);
    }

    /**
     * Opens the widgets tab and finds the entry whose tag has the given widget id. It moves the
     * picker to that entry's page so a tap reaches a visible view. It returns null when no page
     * has the id.
     */
    private View kkEntry(int appWidgetId) {
        entry(EditModePagedView.ContentType.WIDGET, 0);
        for (int p = 0; p < launcher.mEditModePagedView.getChildCount(); p++) {
            ViewGroup page = (ViewGroup) launcher.mEditModePagedView.getPageAt(p);
            for (int i = 0; i < page.getChildCount(); i++) {
                if (((PendingAddKKWidgetInfo) page.getChildAt(i).getTag()).info.appWidgetId == appWidgetId) {
                    launcher.mEditModePagedView.setCurrentPage(p);
                    return page.getChildAt(i);
                }
            }
        }
        return null;
    }

    /** The frame's setup picks a photo from the gallery; OK adds the widget, which shows it in its frame. */
    @Test
    public void frameWidgetShowsThePickedPhoto() throws Exception {
        // Widget 8087 opens SelectRahmenActivity as its setup screen.
        TestApps.tap(kkEntry(8087));
        Intent setup = shadowOf(launcher).getNextStartedActivity();
        assertEquals(SelectRahmenActivity.class.getName(), setup.getComponent().getClassName());
        SelectRahmenActivity screen = Robolectric.buildActivity(SelectRahmenActivity.class, setup).setup().get();
        // The second child of the OK button's parent is the control that starts an ACTION_PICK for
        // result.
        TestApps.tap(((ViewGroup) screen.findViewById(R.id.widget_setup_ok).getParent()).getChildAt(1));
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Writes a real 40x30 PNG into the cache so the setup screen can decode the returned URI.
        java.io.File photo = new java.io.File(screen.getCacheDir(), "photo.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Returns the file URI as the gallery's result for the pick request.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        TestApps.tap(screen.findViewById(R.id.widget_setup_ok));
        TestApps.idle();
        View frame = ((ViewGroup) lastOnDesktop()).getChildAt(0);
        assertEquals(8087, ((LauncherAppWidgetInfo) lastOnDesktop().getTag()).appWidgetId);
        // The frame's image width of 40 matches the written photo, so the picked file is what the
        // widget shows.
        assertEquals(40, ((BitmapDrawable) ((ImageView) ((ViewGroup) frame).getChildAt(0)).getDrawable())
                .getBitmap().getWidth());
    }

    /** The free-style setup's style and apps show on the widget; its settings entry changes them. */
    @Test
    public void freeStyleWidgetShowsTheChosenAppsAndStyle() {
        // Widget 8091 opens FreeStyleSelectStyleActivity as its setup screen.
        TestApps.tap(kkEntry(8091));
        Intent setup = shadowOf(launcher).getNextStartedActivity();
        FreeStyleSelectStyleActivity screen = Robolectric.buildActivity(FreeStyleSelectStyleActivity.class, setup)
                .setup().get();
        chooseApp(screen, "Bank");
        ((android.widget.RadioButton) screen.findViewById(2)).setChecked(true); // grid
        TestApps.tap(screen.findViewById(R.id.widget_setup_ok));
        TestApps.idle();
        View host = lastOnDesktop();
        ViewGroup widget = (ViewGroup) ((ViewGroup) host).getChildAt(0);
        assertEquals("Bank", widget.getChildAt(0).getContentDescription());
        // Keeps the first item's width in grid style to compare after the style changes.
        int gridSize = widget.getChildAt(0).getWidth();

        // The host's quick-action menu holds the widget's settings entry, which has id 108.
        launcher.mWorkspace.showQuickAction(host);
        TestApps.tap(launcher.mWorkspace.mQuickAction.getContentView().findViewById(108));
        Intent settings = shadowOf(launcher).getNextStartedActivity();
        FreeStyleSettingActivity edit = Robolectric.buildActivity(FreeStyleSettingActivity.class, settings).setup().get();
        // Adding Chess to Bank gives the widget two items, with Chess second.
        chooseApp(edit, "Chess");
        ((android.widget.RadioButton) edit.findViewById(1)).setChecked(true); // circle
        TestApps.tap(edit.findViewById(R.id.widget_setup_ok));
        TestApps.idle();
        assertEquals(2, widget.getChildCount());
        assertEquals("Chess", widget.getChildAt(1).getContentDescription());
        // After the switch from grid to circle, the first item is narrower than it was in grid
        // style.
        assertTrue(widget.getChildAt(0).getWidth() < gridSize);
    }

    /**
     * The app list is the fourth child of the OK button's parent. Each row whose item text equals
     * the title is clicked, with a null view and the row index as both position and id.
     */
    private static void chooseApp(Activity screen, String title) {
        android.widget.ListView list = (android.widget.ListView) ((ViewGroup) screen.findViewById(R.id.widget_setup_ok)
                .getParent()).getChildAt(3);
        for (int i = 0; i < list.getCount(); i++) {
            if (title.contentEquals((CharSequence) list.getItemAtPosition(i))) {
                list.performItemClick(null, i, i);
            }
        }
    }

    /**
     * A tap on the switches widget's Wi-Fi or mobile data runs the toolbar's command, which turns the device's state
     * the other way; the tiles show the device's state, also with the toolbar off.
     */
    @Test
    public void switchesWidgetTapTogglesWifiAndDataThroughTheToolbarCommand() {
        // Sets the starting state: Wi-Fi off and mobile data on, with an operator name set.
        WifiManager wifi = (WifiManager) launcher.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(false);
        android.telephony.TelephonyManager phone = launcher.getSystemService(android.telephony.TelephonyManager.class);
        shadowOf(phone).setNetworkOperatorName("Carrier");
        shadowOf(phone).setDataEnabled(true);
        // Registers the same shadow for the default data subscription, so lookups made by
        // subscription see this state too.
        shadowOf(phone).setTelephonyManagerForSubscriptionId(
                android.telephony.SubscriptionManager.getDefaultDataSubscriptionId(), phone);
        // The switches widget, 8089, is added without a setup screen.
        TestApps.tap(kkEntry(8089));
        TestApps.idle();
        ViewGroup row = (ViewGroup) ((ViewGroup) lastOnDesktop()).getChildAt(0);
        // The first tile holds Wi-Fi and the second mobile data; each image is the first child of
        // its tile.
        ImageView icon = (ImageView) ((ViewGroup) row.getChildAt(0)).getChildAt(0);
        ImageView data = (ImageView) ((ViewGroup) row.getChildAt(1)).getChildAt(0);
        // Before any tap, the tiles' drawables follow the device's state: Wi-Fi off and data on.
        assertEquals(R.drawable.switch_wifi_off, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.switch_network_on, shadowOf(data.getDrawable()).getCreatedFromResId());
        // Each tile gets a down and, 50 ms later, an up at 5 px inside its corner, sent through
        // the drag layer as a real tap would be.
        for (View tile : new View[]{row.getChildAt(0), row.getChildAt(1)}) {
            int[] at = new int[2];
            tile.getLocationInWindow(at);
            long now = SystemClock.uptimeMillis();
            float x = at[0] + 5, y = at[1] + 5;
            launcher.mDragLayer.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
            launcher.mDragLayer.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
            TestApps.idle();
            Intent command;
            // Skips other started services until one carries a non-negative
            // extra_tools_notify_operation, since a missing extra reads as -1.
            do {
                command = shadowOf(launcher).getNextStartedService();
            } while (command.getIntExtra("extra_tools_notify_operation", -1) < 0);
            // Runs LauncherService with that command, which carries out the toggle the toolbar
            // would.
            Robolectric.buildService(LauncherService.class, command).create().startCommand(0, 1);
            TestApps.idle();
        }
        // The Wi-Fi tap turned Wi-Fi on and swapped the tile to its on drawable.
        assertTrue(wifi.isWifiEnabled());
        assertEquals(R.drawable.switch_wifi_on, shadowOf(icon.getDrawable()).getCreatedFromResId());
        // The data tap is seen through a mobile-state broadcast whose mobile_state is false.
        assertTrue("the data tap turns the device's data off", shadowOf(launcher.getApplication()).getBroadcastIntents()
                .stream().anyMatch(i -> "con.kk.launcher.ACTION_MOBILE_STATE".equals(i.getAction())
                        && !i.getBooleanExtra("mobile_state", true)));
    }

    /** A swipe through the widgets tab's pages leaves no page with a layer or its items with a drawing cache. */
    @Test
    public void swipingThePickerLeavesNoLayersOrDrawingCaches() throws Exception {
        EditModePagedView picker = launcher.mEditModePagedView;
        View first = entry(EditModePagedView.ContentType.WIDGET, 0);
        // Layers and drawing caches matter only under hardware acceleration, so the test first
        // checks that it is on.
        assertTrue(picker.isHardwareAccelerated());
        int[] xy = new int[2];
        first.getLocationInWindow(xy);
        View root = launcher.getWindow().getDecorView();
        // Draws the decor into a bitmap twice, with an idle in between, so the pages run their
        // draw path before the swipe.
        android.graphics.Canvas canvas = new android.graphics.Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        root.draw(canvas);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        root.draw(canvas);
        long t = SystemClock.uptimeMillis();
        // Starts at 80% of the picker's width, level with the middle of the first entry.
        float x = picker.getWidth() * 0.8f, y = xy[1] + first.getHeight() / 2f;
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int m = 1; m <= 4; m++) {
            // Each move steps left by 20% of the start point. With a picker 1000 px wide, x starts
            // at 800 and moves to 640, 480, 320 and 160, where the up lands.
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + m * 10, MotionEvent.ACTION_MOVE, x * (1 - m * 0.2f), y, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x * 0.2f, y, 0));
        // Ten 100 ms steps, each followed by a draw, let the page scroll settle as frames would.
        for (int i = 0; i < 10; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            root.draw(canvas);
        }
        // Previews that load after the swipe has ended must not bring the layers back.
        TestApps.idleUntil(250, () -> picker.mRunningTasks.isEmpty());
        root.draw(canvas);
        // The leftward swipe moved the picker from page 0 to page 1.
        assertEquals(1, picker.getCurrentPage());
        for (int p = 0; p < picker.getChildCount(); p++) {
            ViewGroup page = (ViewGroup) picker.getPageAt(p);
            assertEquals(View.LAYER_TYPE_NONE, page.getLayerType());
            for (int i = 0; i < page.getChildCount(); i++) {
                assertFalse(page.getChildAt(i).isDrawingCacheEnabled());
            }
        }
    }

    /** A launcher action picked from the widgets tab's chooser lands on the desktop with its icon at once. */
    @Test
    public void launcherActionShortcutShowsItsIcon() {
        // Entry -1002 opens a dialog that lists launcher actions.
        TestApps.tap(kkEntry(-1002));
        // Finds the dialog's ListView with LauncherSettingTest's view search.
        ViewGroup actions = (ViewGroup) LauncherSettingTest.find(ShadowDialog.getLatestDialog(),
                v -> v instanceof android.widget.ListView);
        // The fourth row is the Launcher settings action.
        TestApps.tap(actions.getChildAt(3));
        // The 200 ms idle lets the shortcut be added and its icon set before it is read.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        BubbleTextView shortcut = (BubbleTextView) lastOnDesktop();
        assertEquals("Launcher settings", shortcut.getText().toString());
        // The top compound drawable already holds a bitmap, so the icon shows without waiting for
        // a reload.
        assertTrue(((FastBitmapDrawable) shortcut.getCompoundDrawables()[1]).getBitmap() != null);
    }

    /** On a 360 dp xhdpi screen (172x112 px cells before, 96 px icons) the picker's tools and apps show their labels whole. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void pickerLabelsFitTheirCells() {
        // Checks the first entry of both the tools tab and the apps tab.
        for (int type : new int[]{EditModePagedView.ContentType.TOOL, EditModePagedView.ContentType.APP}) {
            PagedViewIcon icon = (PagedViewIcon) entry(type, 0);
            // The icon is drawn 96 px tall.
            assertEquals(96, icon.getCompoundDrawables()[1].getBounds().height());
            assertTrue(icon.getText().length() > 0);
            // The text layout's height below the top padding fits within the view, so the label is
            // not cut off at the bottom.
            assertTrue(icon.getCompoundPaddingTop() + icon.getLayout().getHeight() <= icon.getHeight());
        }
    }

    @Test
    public void widgetSpanAndVacantCellChecks() {
        CellLayout page = desktop();
        long screenId = launcher.mWorkspace.getIdForScreen(page);
        // Builds the pending drop by hand, so addKKWidgetFromDrop is tested without the picker.
        LauncherAppWidgetInfo wide = new LauncherAppWidgetInfo(8089, ItemInfo.ITEM_TYPE_KK_WIDGET);
        PendingAddKKWidgetInfo pending = new PendingAddKKWidgetInfo(wide);
        // A span one cell wider than the grid cannot fit anywhere, so the drop with no cell (-1,
        // -1) is refused.
        int[] tooWide = {page.getCountX() + 1, 1};
        assertFalse(launcher.addKKWidgetFromDrop(pending, ItemInfo.CONTAINER_DESKTOP, screenId, new int[]{-1, -1}, tooWide));
        // A full-width span fits at row 3 when that row is free, and it is placed there.
        assertTrue(launcher.addKKWidgetFromDrop(pending, ItemInfo.CONTAINER_DESKTOP, screenId, new int[]{0, 3},
                new int[]{page.getCountX(), 1}));
        assertEquals(3, ((LauncherAppWidgetInfo) lastOnDesktop().getTag()).cellY);
        // The same place is taken now, so the widget goes to the first free row instead.
        assertTrue(launcher.addKKWidgetFromDrop(pending, ItemInfo.CONTAINER_DESKTOP, screenId, new int[]{0, 3},
                new int[]{page.getCountX(), 1}));
        assertTrue(((LauncherAppWidgetInfo) lastOnDesktop().getTag()).cellY != 3);

        // Fills every vacant cell with a Bank shortcut, so no cell is left free.
        for (int x = 0; x < page.getCountX(); x++) {
            for (int y = 0; y < page.getCountY(); y++) {
                if (!page.isOccupied(x, y)) {
                    launcher.completeAddApplication(new Intent().setComponent(bank), ItemInfo.CONTAINER_DESKTOP,
                            screenId, x, y);
                }
            }
        }
        int full = page.getChildCount();
        // The click still returns true, but nothing is added and the out-of-space toast shows.
        assertTrue(entry(EditModePagedView.ContentType.APP, 0).performClick());
        assertEquals(full, desktop().getChildCount());
        assertEquals(launcher.getString(com.welrovan.atop.launcher.R.string.out_of_space),
                org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
