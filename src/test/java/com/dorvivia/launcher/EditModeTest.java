package com.dorvivia.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.dorvivia.launcher.setting.data.SettingData;
import com.dorvivia.wallpaper.TransparentWpaperService;
import com.dorvivia.widget.ClearViewIconCircle;
import com.dorvivia.widget.clock.ClockSettingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/** The edit-mode picker (E1-E4) through the started launcher, and the placement rules it rests on. */
@RunWith(RobolectricTestRunner.class)
public class EditModeTest {
    Launcher launcher;
    ComponentName bank;

    @Before
    public void setUp() {
        bank = TestApps.install("com.example.bank", "Bank");
        TestApps.install("com.example.chess", "Chess");
        SettingData.setIsFirstRunWelcome(org.robolectric.RuntimeEnvironment.getApplication(), false);
        launcher = Robolectric.buildActivity(Launcher.class).setup().visible().get();
        TestApps.idle();
        launcher.showEditMode(EditModePagedView.ContentType.TOOL);
        assertEquals("an unpaid user gets the edit mode's ad popup", "edit_mode",
                shadowOf(launcher).getNextStartedActivityForResult().intent.getStringExtra("extra_popup_ad_param"));
        shadowOf(launcher).getNextStartedActivity();
    }

    private View entry(int type, int index) {
        launcher.showEditMode(type);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        ViewGroup page = (ViewGroup) launcher.mEditModePagedView.getPageAt(0);
        return page.getChildAt(index);
    }

    private CellLayout desktop() {
        return launcher.mWorkspace.getScreenWithId(launcher.mWorkspace.getIdForScreen(
                (CellLayout) launcher.mWorkspace.getChildAt(launcher.mWorkspace.getCurrentPage())));
    }

    private View lastOnDesktop() {
        CellLayout page = desktop();
        return page.getChildAt(page.getChildCount() - 1);
    }

    @Test
    public void toolsAddToolboxAndPickedAppsFolders() {
        View toolbox = entry(EditModePagedView.ContentType.TOOL, 1);
        assertTrue(toolbox.performClick());
        FolderIcon folder = (FolderIcon) lastOnDesktop();
        assertEquals(11, folder.getFolderInfo().contents.size());

        com.dorvivia.launcher.data.DrawerSortByFavoriteManager.getInstance(launcher).recordLaunch(bank);
        assertTrue(entry(EditModePagedView.ContentType.TOOL, 2).performClick());
        folder = (FolderIcon) lastOnDesktop();
        assertEquals("Bank", folder.getFolderInfo().contents.get(0).title.toString());
        int count = desktop().getChildCount();
        assertTrue(entry(EditModePagedView.ContentType.TOOL, 2).performClick());
        assertEquals(count, desktop().getChildCount());

        assertTrue(entry(EditModePagedView.ContentType.TOOL, 0).performClick());
        Intent picker = shadowOf(launcher).getNextStartedActivityForResult().intent;
        assertEquals(ChoseAppsActivity.class.getName(), picker.getComponent().getClassName());
        ArrayList<ComponentName> picked = new ArrayList<>();
        picked.add(bank);
        shadowOf(launcher).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("intent_key_apps", picked));
        folder = (FolderIcon) lastOnDesktop();
        assertEquals("Bank", folder.getFolderInfo().contents.get(0).title.toString());
    }

    @Test
    public void appsTabTapAddsAtFirstVacantCellAndLongPressDrags() {
        View bankIcon = entry(EditModePagedView.ContentType.APP, 0);
        int before = desktop().getChildCount();
        assertTrue(bankIcon.performClick());
        assertEquals(before + 1, desktop().getChildCount());
        assertEquals("Bank", ((BubbleTextView) lastOnDesktop()).getText().toString());

        View chessIcon = entry(EditModePagedView.ContentType.APP, 1);
        // The host's window takes no real touches, so it is put in touch mode as a finger would.
        org.robolectric.util.ReflectionHelpers.setField(
                org.robolectric.util.ReflectionHelpers.getField(chessIcon, "mAttachInfo"), "mInTouchMode", true);
        assertTrue(chessIcon.performLongClick());
        CellLayout page = desktop();
        int[] loc = new int[2];
        page.getLocationInWindow(loc);
        float x = loc[0] + page.getWidth() - 1, y = loc[1] + page.getHeight() - 1;
        long now = SystemClock.uptimeMillis();
        launcher.mDragLayer.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        View dropped = lastOnDesktop();
        assertEquals("Chess", ((BubbleTextView) dropped).getText().toString());
        assertEquals(page.getCountX() - 1, ((CellLayout.LayoutParams) dropped.getLayoutParams()).cellX);
    }

    @Test
    public void wallpapersTabPickerChooserColourAndLiveWallpaper() {
        assertTrue(entry(EditModePagedView.ContentType.WALLPAPER, 0).performClick());
        assertEquals(WallpaperPickerActivity.class.getName(),
                shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        assertTrue(entry(EditModePagedView.ContentType.WALLPAPER, 1).performClick());
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(launcher).getNextStartedActivity().getAction());

        assertTrue(entry(EditModePagedView.ContentType.WALLPAPER, 2).performClick());
        Dialog picker = ShadowDialog.getLatestDialog();
        ArrayList<View> swatches = new ArrayList<>();
        picker.getWindow().getDecorView().findViewsWithText(swatches, "#FFF44336",
                View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        assertTrue(swatches.get(0).performClick());
        assertEquals(0xFFF44336, SettingData.getDesktopKKColorWallpaper(launcher));
        assertEquals(0xFFF44336, ((android.graphics.drawable.ColorDrawable) launcher.mDragLayer.getBackground()).getColor());

        entry(EditModePagedView.ContentType.WALLPAPER, 0);
        assertTrue(((ViewGroup) launcher.mEditModePagedView.getPageAt(1)).getChildAt(0).performClick());
        Intent live = shadowOf(launcher).getNextStartedActivity();
        ComponentName service = live.getParcelableExtra(android.app.WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT);
        assertEquals(TransparentWpaperService.class.getName(), service.getClassName());
    }

    @Test
    public void widgetsTabPickersKKWidgetsAndSetupScreens() {
        assertTrue(entry(EditModePagedView.ContentType.WIDGET, 0).performClick());
        assertEquals(AppWidgetManager.ACTION_APPWIDGET_PICK,
                shadowOf(launcher).getNextStartedActivityForResult().intent.getAction());
        assertTrue(entry(EditModePagedView.ContentType.WIDGET, 1).getLeft() > entry(EditModePagedView.ContentType.WIDGET, 0).getLeft());

        View clock = null, boost = null;
        for (int p = 0; p < launcher.mEditModePagedView.getChildCount(); p++) {
            ViewGroup page = (ViewGroup) launcher.mEditModePagedView.getPageAt(p);
            for (int i = 0; i < page.getChildCount(); i++) {
                int id = ((PendingAddKKWidgetInfo) page.getChildAt(i).getTag()).info.appWidgetId;
                clock = id == 8090 ? page.getChildAt(i) : clock;
                boost = id == 8092 ? page.getChildAt(i) : boost;
            }
        }
        assertTrue(boost.performClick());
        assertTrue(((ViewGroup) lastOnDesktop()).getChildAt(0) instanceof ClearViewIconCircle);

        assertTrue(clock.performClick());
        Intent setup = shadowOf(launcher).getNextStartedActivity();
        assertEquals(ClockSettingActivity.class.getName(), setup.getComponent().getClassName());
        ClockSettingActivity screen = Robolectric.buildActivity(ClockSettingActivity.class, setup).setup().get();
        ((View) screen.findViewById(android.R.id.content)).findFocus();
        ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0).performClick();
        TestApps.idle();
        LauncherAppWidgetInfo added = (LauncherAppWidgetInfo) lastOnDesktop().getTag();
        assertEquals(8090, added.appWidgetId);
        assertEquals(2, added.spanX);
    }

    /** On a 360 dp xhdpi screen (172x112 px cells before, 96 px icons) the picker's tools and apps show their labels whole. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void pickerLabelsFitTheirCells() {
        for (int type : new int[]{EditModePagedView.ContentType.TOOL, EditModePagedView.ContentType.APP}) {
            PagedViewIcon icon = (PagedViewIcon) entry(type, 0);
            assertEquals(96, icon.getCompoundDrawables()[1].getBounds().height());
            assertTrue(icon.getText().length() > 0);
            assertTrue(icon.getCompoundPaddingTop() + icon.getLayout().getHeight() <= icon.getHeight());
        }
    }

    @Test
    public void widgetSpanAndVacantCellChecks() {
        CellLayout page = desktop();
        long screenId = launcher.mWorkspace.getIdForScreen(page);
        LauncherAppWidgetInfo wide = new LauncherAppWidgetInfo(8089, ItemInfo.ITEM_TYPE_KK_WIDGET);
        PendingAddKKWidgetInfo pending = new PendingAddKKWidgetInfo(wide);
        int[] tooWide = {page.getCountX() + 1, 1};
        assertFalse(launcher.addKKWidgetFromDrop(pending, ItemInfo.CONTAINER_DESKTOP, screenId, new int[]{-1, -1}, tooWide));
        assertTrue(launcher.addKKWidgetFromDrop(pending, ItemInfo.CONTAINER_DESKTOP, screenId, new int[]{0, 3},
                new int[]{page.getCountX(), 1}));
        assertEquals(3, ((LauncherAppWidgetInfo) lastOnDesktop().getTag()).cellY);
        // The same place is taken now, so the widget goes to the first free row instead.
        assertTrue(launcher.addKKWidgetFromDrop(pending, ItemInfo.CONTAINER_DESKTOP, screenId, new int[]{0, 3},
                new int[]{page.getCountX(), 1}));
        assertTrue(((LauncherAppWidgetInfo) lastOnDesktop().getTag()).cellY != 3);

        for (int x = 0; x < page.getCountX(); x++) {
            for (int y = 0; y < page.getCountY(); y++) {
                if (!page.isOccupied(x, y)) {
                    launcher.completeAddApplication(new Intent().setComponent(bank), ItemInfo.CONTAINER_DESKTOP,
                            screenId, x, y);
                }
            }
        }
        int full = page.getChildCount();
        assertTrue(entry(EditModePagedView.ContentType.APP, 0).performClick());
        assertEquals(full, desktop().getChildCount());
        assertEquals(launcher.getString(com.welrovan.atop.launcher.R.string.out_of_space),
                org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
