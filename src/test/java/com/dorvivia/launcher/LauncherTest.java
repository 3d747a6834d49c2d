/*
 * Robolectric tests of the launcher activity, run over a few apps installed through TestApps: the
 * desktop and dock that the first start shows, opening a folder and starting an app from it, a
 * folder that asks for a stored unlock pattern and still opens after the activity is recreated,
 * and a start intent that shows all apps. Each test installs apps, builds the activity and then
 * calls TestApps.idle so the loader's binding reaches the views before any assertion. The
 * assertions read package-visible fields such as mWorkspace, mOpenFolder and mState, which is why
 * the tests live in the launcher's package.
 */
package com.dorvivia.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.dorvivia.launcher.widget.HotseatCellLayout;
import com.welrovan.atop.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void startShowsDesktopAndDockFromDatabaseAndTapStartsApp() {
        // install returns the app's ComponentName, which is kept so it can be compared with the
        // component of the intent that the tap starts.
        ComponentName dialer = TestApps.install("com.android.dialer", "Phone");
        TestApps.install("com.android.contacts", "Contacts");
        TestApps.install("com.android.deskclock", "Clock");
        TestApps.install("com.android.calculator2", "Calculator");
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        // The desktop and dock are bound after the loader finishes, so reading the pages before
        // this idle would find them empty.
        TestApps.idle();

        CellLayout page = launcher.mWorkspace.getScreenWithId(0);
        // Clock was installed third, yet it is child 0 at cellX 0, so the placement comes from the
        // launcher's stored layout and not from install order.
        View clock = page.getChildAt(0);
        assertEquals("Clock", ((BubbleTextView) clock).getText().toString());
        assertEquals(0, ((CellLayout.LayoutParams) clock.getLayoutParams()).cellX);
        // Calculator is not a loose icon here: it is the first entry of the folder at child 1.
        FolderIcon folder = (FolderIcon) page.getChildAt(1);
        assertEquals("Calculator", folder.getFolderInfo().contents.get(0).title.toString());

        HotseatCellLayout dock = launcher.getHotseat().getCurLayout();
        // The dock holds three children; index 0 is Phone and index 2 is All apps, and index 1 is
        // not checked.
        assertEquals(3, dock.getChildCount());
        BubbleTextView phone = (BubbleTextView) dock.getChildAt(0);
        assertEquals("Phone", phone.getText().toString());
        // Index 1 of getCompoundDrawables is the top drawable, so the icon is drawn above the
        // label.
        assertNotNull(phone.getCompoundDrawables()[1]);

        // performClick returns true only when a click listener is set, so this also checks that
        // the dock icon is wired up.
        assertTrue(phone.performClick());
        // getNextStartedActivity takes the intent that the shadow recorded for the last
        // startActivity call.
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(dialer, started.getComponent());

        BubbleTextView allApps = (BubbleTextView) dock.getChildAt(2);
        assertEquals("All apps", allApps.getText().toString());
        assertTrue(allApps.performClick());
        assertTrue(launcher.isAllAppsVisible());
    }

    @Test
    public void tapOnTheToolsFolderShowsItsAppsAndATapOnOneStartsIt() {
        ComponentName calculator = TestApps.install("com.android.calculator2", "Calculator");
        TestApps.install("com.android.documentsui", "Files");
        // Clearing the first-run welcome flag before the activity is built lets the desktop show
        // without the first-run terms view.
        com.dorvivia.launcher.setting.data.SettingData.setIsFirstRunWelcome(RuntimeEnvironment.getApplication(), false);
        // visible() makes the window visible so the views are attached and laid out before they
        // are tapped.
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().visible().get();
        TestApps.idle();
        // With only Calculator and Files installed, child 0 of screen 0 is a folder titled Tools
        // rather than an icon.
        FolderIcon tools = (FolderIcon) launcher.mWorkspace.getScreenWithId(0).getChildAt(0);
        assertEquals("Tools", tools.getFolderInfo().title.toString());

        TestApps.tap(tools);
        ViewGroup items = (ViewGroup) launcher.mOpenFolder.findViewById(R.id.folder_content);
        // The open folder's content holds exactly the two installed apps, Calculator first and
        // Files second.
        assertEquals(2, items.getChildCount());
        BubbleTextView first = (BubbleTextView) items.getChildAt(0);
        assertEquals("Calculator", first.getText().toString());
        assertNotNull(first.getCompoundDrawables()[1]);
        assertEquals("Files", ((BubbleTextView) items.getChildAt(1)).getText().toString());

        TestApps.tap(first);
        assertEquals(calculator, shadowOf(launcher).getNextStartedActivity().getComponent());
        // Starting an app from the folder also closes it, which resets mOpenFolder to null.
        assertNull(launcher.mOpenFolder);
    }

    @Test
    public void privateFolderIsKeptAsOneAndOpensAfterItsPattern() {
        ComponentName calculator = TestApps.install("com.android.calculator2", "Calculator");
        com.dorvivia.launcher.setting.data.SettingData.setIsFirstRunWelcome(RuntimeEnvironment.getApplication(), false);
        // The stored pattern "1236" is the one the taps below must enter to unlock.
        com.dorvivia.launcher.setting.data.SettingData.setCommonChangeUnlockPattern(RuntimeEnvironment.getApplication(), "1236");
        // The controller is kept because the activity is recreated later in this test.
        ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class).setup().visible();
        Launcher launcher = controller.get();
        TestApps.idle();
        java.util.ArrayList<ComponentName> apps = new java.util.ArrayList<>(java.util.Collections.singletonList(calculator));
        // The private-folder picker's result is fed in directly, with Calculator in the
        // "intent_key_apps" list, as if the user had chosen it.
        launcher.onActivityResult(Launcher.REQUEST_PRIVATE_FOLDER, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("intent_key_apps", apps));
        // The loader is run again so that the new folder is bound onto the desktop.
        launcher.getModel().startLoader();
        TestApps.idle();
        assertTrue(LauncherModel.isHavePrivateFolder());
        View folder = launcher.mWorkspace.getScreenWithId(0).getChildAt(1);
        // The new folder lands at child 1, after the item that was already at child 0.
        assertEquals(ItemInfo.ITEM_TYPE_PRIVATE_FOLDER, ((ItemInfo) folder.getTag()).itemType);

        TestApps.tap(folder);
        // The tap does not open the folder; it starts the pattern screen for a result with
        // REQUEST_UNLOCK_PRIVATE_FOLDER.
        assertNull(launcher.mOpenFolder);
        org.robolectric.shadows.ShadowActivity.IntentForResult unlock = shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(Launcher.REQUEST_UNLOCK_PRIVATE_FOLDER, unlock.requestCode);
        // The phone turns while the pattern shows: the launcher is made anew, then gets the right pattern's result
        launcher = controller.recreate().get();
        TestApps.idle();
        // The pattern activity is built from the same intent the launcher sent, so it gets the
        // request's extras.
        Activity asker = Robolectric.buildActivity(com.dorvivia.launcher.locker.UnlockPatternActivity.class,
                unlock.intent).setup().visible().get();
        // The views with ids 1, 2, 3 and 6 are tapped, which are the digits of the stored pattern,
        // then lock_ok confirms.
        for (int dot : new int[]{1, 2, 3, 6, R.id.lock_ok}) {
            TestApps.tap(asker.findViewById(dot));
        }
        // The result goes to the new launcher instance, so the folder must open there even though
        // the old instance made the request.
        shadowOf(launcher).receiveResult(unlock.intent, shadowOf(asker).getResultCode(), null);
        ViewGroup items = (ViewGroup) launcher.mOpenFolder.findViewById(R.id.folder_content);
        assertEquals("Calculator", ((BubbleTextView) items.getChildAt(0)).getText().toString());
    }

    @Test
    public void startIntentIsHandledAfterStartAndFlagIsReset() {
        // The flag is set before the start so the test can show that handling the start intent
        // resets it.
        Launcher.isAllResetIndicator = true;
        // The "EXTRA_IS_START_ALL_APPS" extra asks the launcher to start with all apps shown.
        Intent allApps = new Intent(Intent.ACTION_MAIN).putExtra("EXTRA_IS_START_ALL_APPS", true);
        ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class, allApps).setup();
        Launcher launcher = controller.get();
        TestApps.idle();
        assertEquals(LauncherState.APPS_CUSTOMIZE, launcher.mState);
        assertEquals(View.VISIBLE, launcher.mAppsCustomizeTabHost.getVisibility());
        assertFalse(Launcher.isAllResetIndicator);

        // A later HOME intent returns the same activity to the workspace and hides the all-apps
        // host.
        controller.newIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME));
        TestApps.idle();
        assertEquals(LauncherState.WORKSPACE, launcher.mState);
        assertEquals(View.GONE, launcher.mAppsCustomizeTabHost.getVisibility());
    }
}
