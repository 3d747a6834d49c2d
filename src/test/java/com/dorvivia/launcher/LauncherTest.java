package com.dorvivia.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import com.dorvivia.launcher.widget.HotseatCellLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void startShowsDesktopAndDockFromDatabaseAndTapStartsApp() {
        ComponentName dialer = TestApps.install("com.android.dialer", "Phone");
        TestApps.install("com.android.contacts", "Contacts");
        TestApps.install("com.android.deskclock", "Clock");
        TestApps.install("com.android.calculator2", "Calculator");
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        TestApps.idle();

        CellLayout page = launcher.mWorkspace.getScreenWithId(0);
        View clock = page.getChildAt(0);
        assertEquals("Clock", ((BubbleTextView) clock).getText().toString());
        assertEquals(0, ((CellLayout.LayoutParams) clock.getLayoutParams()).cellX);
        FolderIcon folder = (FolderIcon) page.getChildAt(1);
        assertEquals("Calculator", folder.getFolderInfo().contents.get(0).title.toString());

        HotseatCellLayout dock = launcher.getHotseat().getCurLayout();
        assertEquals(2, dock.getChildCount());
        BubbleTextView phone = (BubbleTextView) dock.getChildAt(0);
        assertEquals("Phone", phone.getText().toString());
        assertNotNull(phone.getCompoundDrawables()[1]);

        assertTrue(phone.performClick());
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(dialer, started.getComponent());
    }

    @Test
    public void startIntentIsHandledAfterStartAndFlagIsReset() {
        Launcher.isAllResetIndicator = true;
        Intent allApps = new Intent(Intent.ACTION_MAIN).putExtra("EXTRA_IS_START_ALL_APPS", true);
        ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class, allApps).setup();
        Launcher launcher = controller.get();
        TestApps.idle();
        assertEquals(Launcher$State.APPS_CUSTOMIZE, launcher.mState);
        assertEquals(View.VISIBLE, launcher.mAppsCustomizeTabHost.getVisibility());
        assertFalse(Launcher.isAllResetIndicator);

        controller.newIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME));
        TestApps.idle();
        assertEquals(Launcher$State.WORKSPACE, launcher.mState);
        assertEquals(View.GONE, launcher.mAppsCustomizeTabHost.getVisibility());
    }
}
