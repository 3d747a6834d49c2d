/*
 * Robolectric tests of the menu that a long press opens on a desktop or dock item. Before each
 * test, start installs four apps with the welcome flag cleared and builds the launcher. choose
 * long-presses a view, asserts that the workspace's quick action popup is showing, clicks the
 * entry with the given id in its content view and then idles the main looper so posted work runs.
 * After that, the tests check the started intent, the view tree and, through inDatabase, whether
 * the item's row is still in the launcher's provider.
 */
package com.dorvivia.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import com.dorvivia.launcher.setting.data.SettingData;
import com.dorvivia.launcher.widget.HotseatCellLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** A long press on a desktop or dock item opens its menu, and each entry does its work. */
@RunWith(RobolectricTestRunner.class)
public class QuickActionMenuTest {
    /**
     * A new launcher is built before each test, so removals in one test do not carry over to the
     * next.
     */
    private Launcher launcher;
    private ComponentName clockApp;

    @Before
    public void start() {
        SettingData.setIsFirstRunWelcome(RuntimeEnvironment.getApplication(), false);
        TestApps.install("com.android.dialer", "Phone");
        TestApps.install("com.android.contacts", "Contacts");
        // The Clock component is kept for the edit entry's extra and for the private-folder
        // preference below.
        clockApp = TestApps.install("com.android.deskclock", "Clock");
        TestApps.install("com.android.calculator2", "Calculator");
        launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        TestApps.idle();
    }

    /**
     * The item must handle long clicks and the popup must be showing; otherwise the assertions
     * fail before any entry is clicked.
     */
    private void choose(View item, int action) {
        assertTrue(item.performLongClick());
        assertTrue(launcher.mWorkspace.mQuickAction.isShowing());
        launcher.mWorkspace.mQuickAction.getContentView().findViewById(action).performClick();
        // Idling runs work that the entry posts to the main thread, such as view removal, before
        // the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Queries the provider's URI for one id, projecting only _id; a row exists exactly when the
     * cursor can move to its first row, and the cursor is closed before the result is returned.
     */
    private static boolean inDatabase(long id) {
        Cursor c = RuntimeEnvironment.getApplication().getContentResolver()
                .query(LauncherProvider.getContentUri(id), new String[]{"_id"}, null, null, null);
        boolean found = c.moveToFirst();
        c.close();
        return found;
    }

    @Test
    public void appEntriesOpenInfoShareEditAndGestures() {
        View clock = launcher.mWorkspace.getScreenWithId(0).getChildAt(0);
        // The entry with id 101 is expected to open the app's details settings, with the package
        // name as the data URI's scheme-specific part.
        choose(clock, 101);
        Intent info = shadowOf(launcher).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", info.getAction());
        assertEquals("com.android.deskclock", info.getData().getSchemeSpecificPart());

        choose(clock, 106);
        // Entry 106 wraps its send intent in a chooser, so the text is read from the chooser's
        // EXTRA_INTENT.
        Intent share = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertTrue(((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT)
                .contains("com.android.deskclock"));

        choose(clock, 105);
        Intent edit = shadowOf(launcher).getNextStartedActivity();
        assertEquals(EditInfoActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(clockApp, edit.getParcelableExtra("component_name"));

        // Entry 107 does not start an activity; it fills dockGesturesInfo and shows a dialog.
        choose(clock, 107);
        assertNotNull(launcher.dockGesturesInfo);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void removeTakesTheItemOffTheDesktopAndTheDockShrinks() {
        CellLayout page = launcher.mWorkspace.getScreenWithId(0);
        View clock = page.getChildAt(0);
        // The id is read while the item is still bound, because the database check runs after
        // removal.
        long clockId = ((ItemInfo) clock.getTag()).id;
        choose(clock, 102);
        assertNull(clock.getParent());
        assertFalse(inDatabase(clockId));

        HotseatCellLayout dock = launcher.getHotseat().getCurLayout();
        // The dock's column count is recorded first so that the shrink can be measured.
        int cells = dock.getCountX();
        View phone = dock.getChildAt(0);
        choose(phone, 102);
        // Removing a dock icon takes away a cell and stores the same count for this dock screen;
        // for example, 3 cells become 2 in both places.
        assertEquals(cells - 1, dock.getCountX());
        assertEquals(cells - 1, SettingData.getDockIconNum(launcher, dock.mHotseatScreenId));
        View left = dock.getChildAt(0);
        // The remaining icons shift left, and both the layout params and the ItemInfo report cellX
        // 0, so the view and the stored position agree.
        assertEquals(0, ((CellLayout.LayoutParams) left.getLayoutParams()).cellX);
        assertEquals(0, ((ItemInfo) left.getTag()).cellX);
    }

    @Test
    public void removeOfTheLaunchersOwnShortcutAsksFirst() {
        ShortcutInfo own = new ShortcutInfo();
        own.title = "App picks";
        // The shortcut's intent points into the launcher's own package, which is what makes
        // removal ask for confirmation first.
        own.intent = com.dorvivia.launcher.util.AppUtil.getIntentURI(launcher.getPackageName(), "kk_picks");
        LauncherModel.addItemToDatabase(launcher, own, ItemInfo.CONTAINER_DESKTOP, 0, 3, 3);
        // The item is written to the database and bound directly, so no loader run is needed to
        // get its view.
        launcher.bindItems(java.util.Collections.<ItemInfo>singletonList(own));
        View view = launcher.mWorkspace.getViewForTag(own);
        choose(view, 102);
        // The view is still on screen 0 after the remove entry, because removal waits for the
        // confirmation dialog.
        assertSame(launcher.mWorkspace.getScreenWithId(0), view.getParent());
        // android.R.id.button1 is the dialog's positive button, and clicking it performs the
        // removal.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        assertNull(view.getParent());
        assertFalse(inDatabase(own.id));
    }

    @Test
    public void removeRefusesANonEmptyPrivateFolder() {
        FolderInfo privateFolder = new FolderInfo();
        privateFolder.title = "Private";
        // The item type is set to -4 as it stands, and the remove entry treats such a folder
        // differently.
        privateFolder.itemType = -4;
        LauncherModel.addItemToDatabase(launcher, privateFolder, ItemInfo.CONTAINER_DESKTOP, 0, 2, 2);
        launcher.bindItems(java.util.Collections.<ItemInfo>singletonList(privateFolder));
        // A flattened component followed by ';' makes the folder's app list non-empty; commit
        // writes synchronously, so the value is seen before the remove entry runs.
        PreferenceManager.getDefaultSharedPreferences(launcher).edit()
                .putString("pref_common_private_folder_apps", clockApp.flattenToString() + ";").commit();
        View folder = launcher.mWorkspace.getViewForTag(privateFolder);
        choose(folder, 102);
        // A refused removal leaves the view and the database row in place and shows a dialog
        // instead.
        assertNotNull(folder.getParent());
        assertTrue(inDatabase(privateFolder.id));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        PreferenceManager.getDefaultSharedPreferences(launcher).edit()
                .putString("pref_common_private_folder_apps", "").commit();
        choose(folder, 102);
        assertNull(folder.getParent());
        assertFalse(inDatabase(privateFolder.id));
    }

    @Test
    public void widgetEntriesResizeAndOpenItsSettings() {
        // addKKWidgetFromDrop returns true when widget 8089 has been placed on screen 0 with
        // position {0, 3} and span {1, 1}.
        assertTrue(launcher.addKKWidgetFromDrop(new PendingAddKKWidgetInfo(
                new LauncherAppWidgetInfo(8089, ItemInfo.ITEM_TYPE_KK_WIDGET)), ItemInfo.CONTAINER_DESKTOP, 0,
                new int[]{0, 3}, new int[]{1, 1}));
        CellLayout page = launcher.mWorkspace.getScreenWithId(0);
        // The widget that was just added is the page's last child.
        View widget = page.getChildAt(page.getChildCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        choose(widget, 104);
        AppWidgetResizeFrame frame = launcher.getDragLayer().mResizeFrame;
        // One cell's width in pixels is the page width divided by the column count; for example,
        // 720 pixels over 4 columns gives 180.
        float cell = (float) page.getWidth() / page.getCountX();
        // A press at (5, 5) released one cell width to the right is expected to widen the span
        // from 1 to 2.
        frame.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 5, 5, 0));
        frame.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 9, android.view.MotionEvent.ACTION_UP,
                5 + cell, 5, 0));
        ItemInfo info = (ItemInfo) widget.getTag();
        assertEquals(2, info.spanX);
        // The database row's spanX must also be 2, which shows that the resize was stored and not
        // only drawn.
        Cursor c = launcher.getContentResolver().query(LauncherProvider.getContentUri(info.id),
                new String[]{"spanX"}, null, null, null);
        assertTrue(c.moveToFirst());
        assertEquals(2, c.getInt(0));
        c.close();

        assertTrue(launcher.addKKWidgetFromDrop(new PendingAddKKWidgetInfo(
                new LauncherAppWidgetInfo(8090, ItemInfo.ITEM_TYPE_KK_WIDGET)), ItemInfo.CONTAINER_DESKTOP, 0,
                new int[]{2, 3}, new int[]{1, 1}));
        // Entry 109 on a second widget, 8090, placed at {2, 3}, is expected to start
        // ClockSettingActivity.
        choose(page.getChildAt(page.getChildCount() - 1), 109);
        assertEquals(com.dorvivia.widget.clock.ClockSettingActivity.class.getName(),
                shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }
}
