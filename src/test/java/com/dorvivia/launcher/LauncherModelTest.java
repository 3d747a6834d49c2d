/*
 * Checks the launcher model's loading against the content provider: apps are installed into the
 * Robolectric package manager, the loader runs, and the provider's rows are compared with the
 * static lists the model fills. rows condenses each row to a short string, so a whole desktop can
 * be asserted in id order. load restarts the loader and waits through TestApps.idle. The uninstall
 * test also builds a Launcher, so package-removed broadcasts reach a running launcher.
 */
package com.dorvivia.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class LauncherModelTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Restarts the shared app state's loader and waits, so the database and static lists are
     * current on return.
     */
    private static void load() {
        LauncherAppState.getInstance().getModel().startLoader();
        TestApps.idle();
    }

    /** The intents of the database rows, in id order. */
    private ArrayList<String> rows() {
        ArrayList<String> rows = new ArrayList<>();
        try (Cursor c = context.getContentResolver().query(LauncherProvider.CONTENT_URI,
                new String[]{"intent", "title", "container"}, null, null, "_id")) {
            while (c.moveToNext()) {
                // A row with no intent prints as "folder" plus its title; any other prints as the
                // component's package, or the data host when there is no component, then "@" and
                // the container, e.g. "com.android.deskclock@-100" or
                // "launcher_custompageview@-101".
                Intent intent = c.getString(0) == null ? null : Intent.parseUri(c.getString(0), 0);
                rows.add(intent == null ? "folder " + c.getString(1) : (intent.getComponent() == null
                        ? intent.getData().getHost() : intent.getComponent().getPackageName()) + "@" + c.getLong(2));
            }
        } catch (java.net.URISyntaxException e) {
            // A stored intent that cannot be parsed becomes a test failure.
            throw new AssertionError(e);
        }
        return rows;
    }

    @Test
    public void firstRunLoadsTheInstalledAppsOfTheDefaultLayoutOnce() {
        TestApps.install("com.android.deskclock", "Clock");
        TestApps.install("com.android.calculator2", "Calculator");
        TestApps.install("com.android.dialer", "Phone");
        load();
        ArrayList<String> rows = rows();
        // Three installed apps give five rows: clock, a Tools folder, the calculator inside it,
        // the dialer and a custom page item; the calculator's container is the folder's id, hence
        // startsWith.
        assertEquals(5, rows.size());
        assertEquals("com.android.deskclock@-100", rows.get(0));
        assertEquals("folder Tools", rows.get(1));
        assertTrue(rows.get(2).startsWith("com.android.calculator2@"));
        assertEquals("com.android.dialer@-101", rows.get(3));
        assertEquals("launcher_custompageview@-101", rows.get(4));
        assertEquals(1, LauncherModel.sAppsFolders.values().iterator().next().contents.size());

        // Deleting one item and loading again leaves four rows, so the default layout is not
        // applied a second time.
        LauncherModel.deleteItemFromDatabase(context, LauncherModel.sBgWorkspaceItems.get(0));
        load();
        assertEquals(4, rows().size());
    }

    @Test
    public void savedItemIsReloadedAtItsPlace() {
        ComponentName notes = TestApps.install("com.example.notes", "Notes");
        load();
        ShortcutInfo item = new ShortcutInfo(notes, LauncherAppState.getInstance().getIconCache());
        // Desktop container, screen 2, cell (1, 3), as the reload then checks.
        LauncherModel.addItemToDatabase(context, item, ItemInfo.CONTAINER_DESKTOP, 2, 1, 3);
        load();
        ItemInfo loaded = LauncherModel.sBgWorkspaceItems.get(LauncherModel.sBgWorkspaceItems.size() - 1);
        // A different object with the same id shows the item was read back from the database and
        // not kept in memory.
        assertFalse(loaded == item);
        assertEquals(item.id, loaded.id);
        assertEquals(notes, loaded.getIntent().getComponent());
        assertEquals("Notes", loaded.title.toString());
        assertEquals(2, loaded.screenId);
        assertEquals(1, loaded.cellX);
        assertEquals(3, loaded.cellY);
    }

    private void uninstall(ComponentName cn, boolean broadcast) {
        // Removes the activity and its whole package from the shadow package manager; with
        // broadcast set it also sends PACKAGE_REMOVED and drains both the main looper and
        // TestApps.idle, so the launcher has reacted before returning.
        shadowOf(context.getPackageManager()).removeActivity(cn);
        shadowOf(context.getPackageManager()).removePackage(cn.getPackageName());
        if (broadcast) {
            context.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED,
                    Uri.parse("package:" + cn.getPackageName())));
            shadowOf(Looper.getMainLooper()).idle();
            TestApps.idle();
        }
    }

    @Test
    public void uninstalledAppsItemsAreRemoved() {
        ComponentName dialer = TestApps.install("com.android.dialer", "Phone");
        ComponentName contacts = TestApps.install("com.android.contacts", "Contacts");
        ComponentName calculator = TestApps.install("com.android.calculator2", "Calculator");
        TestApps.install("com.android.documentsui", "Files");
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        TestApps.idle();
        // Four installed apps give six rows here.
        assertEquals(6, rows().size());

        uninstall(contacts, true);
        uninstall(calculator, true);
        // Two uninstalls remove two rows; the hotseat keeps two icons and the folder on screen 0
        // is left holding only Files.
        assertEquals(4, rows().size());
        assertEquals(2, launcher.getHotseat().getCurLayout().getChildCount());
        FolderIcon folder = (FolderIcon) launcher.mWorkspace.getScreenWithId(0).getChildAt(0);
        assertEquals("Files", folder.getFolderInfo().contents.get(0).title.toString());
        assertEquals(1, folder.getFolderInfo().contents.size());

        // Removed while the launcher did not listen: the next load drops its item.
        uninstall(dialer, false);
        load();
        assertEquals(3, rows().size());
    }
}
