/*
 * Drives the app drawer of a started launcher with three installed apps, Mail, Bank and Chess. It
 * covers opening and launching, the vertical, category and list layouts, sort orders, hidden apps,
 * T9 search, the menu, ruler, banner, gift box and colour styles. setUp installs the apps; each
 * test writes its preferences before calling start, which builds and sets up the launcher and
 * idles. Helpers read the labels on the first drawer page and make a drawer folder through a
 * broadcast. Others lay the window out and send finger touches through the decor view, so taps
 * reach views as a user's would.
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
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.GridView;

import com.dorvivia.db.AppSearchHelper;
import com.dorvivia.launcher.data.DrawerSortByFavoriteManager;
import com.dorvivia.launcher.setting.data.SettingData;
import com.dorvivia.launcher.widget.RulerView;
import com.dorvivia.launcher.widget.SimpleDropDownAdapter;
import com.welrovan.atop.launcher.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.ArrayList;

/** The app drawer through the started launcher, and the rules it rests on. */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest {
    ComponentName mail, bank, chess;
    Launcher launcher;

    @Before
    public void setUp() {
        mail = TestApps.install("com.example.mail", "Mail");
        bank = TestApps.install("com.example.bank", "Bank");
        chess = TestApps.install("com.example.chess", "Chess");
        SettingData.setIsFirstRunWelcome(RuntimeEnvironment.getApplication(), false);
    }

    /**
     * Kept so layOut and the settings test can drive the same activity's visibility and window
     * focus after start.
     */
    private org.robolectric.android.controller.ActivityController<Launcher> controller;

    private Launcher start() {
        controller = Robolectric.buildActivity(Launcher.class).setup();
        launcher = controller.get();
        TestApps.idle();
        return launcher;
    }

    /**
     * Reads the labels on the first drawer page in child order; a folder reads as "folder" plus
     * its first app's title, so a folder of Bank gives "folder Bank". The page must be a
     * CellLayout for this to work.
     */
    private ArrayList<String> drawerTitles() {
        ArrayList<String> titles = new ArrayList<>();
        CellLayout page = (CellLayout) launcher.mAppsCustomizeContent.getPageAt(0);
        for (int i = 0; i < page.getChildCount(); i++) {
            View v = page.getChildAt(i);
            titles.add(v instanceof FolderIcon ? "folder " + ((FolderIcon) v).getFolderInfo().contents.get(0).title
                    : ((BubbleTextView) v).getText().toString());
        }
        return titles;
    }

    @Test
    public void drawerOpensListsAppsByNameAndTapStartsOne() {
        start();
        launcher.showAllApps(false, false);
        assertEquals(View.VISIBLE, launcher.mAppsCustomizeTabHost.getVisibility());
        // The default order is alphabetical, which puts Mail third, at child 2.
        assertEquals("[Bank, Chess, Mail]", drawerTitles().toString());
        CellLayout page = (CellLayout) launcher.mAppsCustomizeContent.getPageAt(0);
        // The click must start Mail and record a launch, putting Mail first in the favourite list.
        assertTrue(page.getChildAt(2).performClick());
        assertEquals(mail, shadowOf(launcher).getNextStartedActivity().getComponent());
        assertEquals(mail.flattenToString(),
                DrawerSortByFavoriteManager.getInstance(launcher).getSortFavoriteList().get(0));
    }

    /** Makes a drawer folder of Bank, as New folder's app chooser does, and opens the drawer. */
    private void openDrawerWithAFolderOfBank() {
        // The broadcast carries the apps as a parcelable list of component names and asks the
        // drawer to refresh, so Bank goes into a new folder without any chooser screen.
        ArrayList<ComponentName> apps = new ArrayList<>();
        apps.add(bank);
        launcher.sendBroadcast(new Intent("com.dorvivia.launcher.ACTION_DRAWER_ADD_FOLDER_EVENT")
                .putParcelableArrayListExtra("intent_key_apps", apps).putExtra("extra_refresh_allapps_view", true));
        TestApps.idle();
        launcher.showAllApps(false, false);
    }

    /** The vertical grid lists the drawer's folder before the other apps; a tap on it opens it. */
    @Test
    public void verticalOrientationListsTheFolderAndAppsInOneGrid() {
        // The orientation preference is written before the launcher starts, so the drawer is built
        // in that layout.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("pref_drawer_orientation", "Vertical").commit();
        start();
        openDrawerWithAFolderOfBank();
        layOut();
        View page = launcher.mAppsCustomizeContent.getPageAt(0);
        GridView grid = ((AppsCustomizeCellLayoutVertical) page).getAppsCustomizeVerticalContainer();
        // Three entries: the Bank folder, then Chess and Mail.
        assertEquals(3, grid.getAdapter().getCount());
        assertTrue(launcher.mAppsCustomizeContent.mIsScrollVertical);
        // On the light drawer the folder's name is dark, as the apps' labels are.
        int nameColor = ((BubbleTextView) grid.getChildAt(0).findViewById(R.id.folder_icon_name)).getCurrentTextColor();
        // A red channel under 0x80 counts as dark; for example 0x33 passes and 0xCC fails.
        assertTrue(android.graphics.Color.red(nameColor) < 0x80);
        // Passing -1, -1 makes tap lift the finger where it went down, a plain tap on the folder
        // cell.
        tap(grid.getChildAt(0), -1, -1);
        assertNotNull(launcher.mOpenFolder);
    }

    /** In the Category grid, touching M on the A-Z bar brings the first M app that the grid shows to the top row. */
    @Test
    public void categoryRulerLetterBringsTheFirstAppUnderItInCategoryOrderToTheTop() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("pref_drawer_orientation", "Category")
                .putBoolean("pref_drawer_enable_quick_az_bar", true).commit();
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // Twenty games, Tool a to Tool t, and twenty videos without a category are installed, plus
        // Maps in the maps category, so Maps sits well down the grid.
        for (int i = 0; i < 20; i++) {
            TestApps.install("com.example.tool" + i, "Tool " + (char) ('a' + i));
            pm.getInternalMutablePackageInfo("com.example.tool" + i).applicationInfo.category =
                    ApplicationInfo.CATEGORY_GAME;
            TestApps.install("com.example.video" + i, "Video " + (char) ('a' + i));
        }
        TestApps.install("com.example.maps", "Maps");
        pm.getInternalMutablePackageInfo("com.example.maps").applicationInfo.category = ApplicationInfo.CATEGORY_MAPS;
        start();
        openDrawerWithAFolderOfBank();
        layOut();
        GridView grid = (GridView) ((AppsCustomizeCellLayoutVerticalCategory) launcher.mAppsCustomizeContent
                .getPageAt(0)).getCategoryListView();
        // Index 0 is the Bank folder and 1 to 20 are the games, so Maps is expected at 21.
        int maps = 21; // after the folder and the 20 games
        assertEquals("Maps", ((ItemInfo) grid.getAdapter().getItem(maps)).title.toString());

        RulerView ruler = ((AppsCustomizeTabHost) launcher.mAppsCustomizeTabHost).mRulerView;
        int[] loc = new int[2];
        ruler.getLocationInWindow(loc);
        // The touch lands at the centre of M's slot: the inner height is split into one slot per
        // letter, and the centre sits half a slot past M's index. If LETTERS held 26 letters with
        // M at 12 and the inner height were 520, y would be 12.5 * 20 = 250 below the top padding.
        float x = loc[0] + ruler.getWidth() / 2f;
        float y = loc[1] + ruler.getPaddingTop() + (RulerView.LETTERS.indexOf('M') + 0.5f)
                * (ruler.getHeight() - ruler.getPaddingTop() - ruler.getPaddingBottom()) / RulerView.LETTERS.length();
        touch(x, y, x, y);
        layOut();
        // Rows are compared rather than positions; with 4 columns Maps at 21 sits in row 5, so the
        // first visible position must be between 20 and 23.
        assertEquals(maps / grid.getNumColumns(), grid.getFirstVisiblePosition() / grid.getNumColumns());
    }

    @Test
    public void eachSortOrder() {
        start();
        DrawerSortByFavoriteManager fav = DrawerSortByFavoriteManager.getInstance(launcher);
        // Chess gets two launches, Mail one and Bank none, which sets the most-used order.
        fav.recordLaunch(chess);
        fav.recordLaunch(chess);
        fav.recordLaunch(mail);
        // Install times make Bank the oldest (100), Chess next (200) and Mail the newest (300).
        shadowOf(launcher.getPackageManager()).getInternalMutablePackageInfo("com.example.mail").firstInstallTime = 300;
        shadowOf(launcher.getPackageManager()).getInternalMutablePackageInfo("com.example.bank").firstInstallTime = 100;
        shadowOf(launcher.getPackageManager()).getInternalMutablePackageInfo("com.example.chess").firstInstallTime = 200;
        // Indexed by sort value; index 3 is never read because the loop skips sort 3.
        String[] expected = {"[Bank, Chess, Mail]", "[Mail, Chess, Bank]", "[Bank, Chess, Mail]", null,
                "[Chess, Mail, Bank]"};
        // Sort 1 lists newest first, so 300, 200, 100 gives Mail, Chess, Bank. Sort 4 lists by
        // launches, so 2, 1, 0 gives Chess, Mail, Bank. Sorts 0 and 2 both give the alphabetical
        // order for these apps.
        for (int sort : new int[]{0, 1, 2, 4}) {
            SettingData.setAppsSort(launcher, sort);
            // refreshAppsView rebuilds the pages with the sort value just written.
            launcher.mAppsCustomizeContent.refreshAppsView();
            assertEquals("sort " + sort, expected[sort], drawerTitles().toString());
        }
        // Sort 5 is expected to keep the model's own list order, which is read straight from the
        // loaded app list.
        SettingData.setAppsSort(launcher, 5);
        launcher.mAppsCustomizeContent.refreshAppsView();
        ArrayList<String> modelOrder = new ArrayList<>();
        for (AppInfo app : launcher.getModel().mBgAllAppsList.data) {
            modelOrder.add(app.title.toString());
        }
        assertEquals(modelOrder, drawerTitles());
    }

    @Test
    public void hiddenAppsAreLeftOut() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("pref_hide_apps_pkg", "com.example.bank;com.example.mail;").commit();
        start();
        assertEquals("[Chess]", drawerTitles().toString());
    }

    @Test
    public void t9SearchFindsAppsByDigitsAndBackCloses() throws Exception {
        android.app.WallpaperManager.getInstance(RuntimeEnvironment.getApplication())
                .setBitmap(android.graphics.Bitmap.createBitmap(480, 800, android.graphics.Bitmap.Config.ARGB_8888));
        start();
        // startActivitySafely must accept the launcher's own t9_search intent URI and open the T9
        // panel as mT9Search.
        assertTrue(launcher.startActivitySafely(null,
                com.dorvivia.launcher.util.AppUtil.getIntentURI(launcher.getPackageName(), "t9_search"), null));
        TNineAppSearch t9 = (TNineAppSearch) launcher.mT9Search;
        // Keys 2 then 6 enter "26", which occurs in Bank's digits 2265 but not in Chess's 24377 or
        // Mail's 6245, so one result is expected.
        t9.findViewById(com.welrovan.atop.launcher.R.id.tnine_two).performClick();
        t9.findViewById(com.welrovan.atop.launcher.R.id.tnine_six).performClick();
        GridView grid = (GridView) t9.findViewById(com.welrovan.atop.launcher.R.id.tnine_gridview);
        // Results may come after the clicks return, so the test idles until the grid's adapter has
        // a row, with 100 as the bound.
        TestApps.idleUntil(100, () -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals(bank, ((AppInfo) grid.getAdapter().getItem(0)).componentName);
        t9.findViewById(com.welrovan.atop.launcher.R.id.tnine_back).performClick();
        // Back must close the panel and clear mT9Search.
        assertNull(launcher.mT9Search);
    }

    @Test
    public void t9DigitsMatchLettersAndInitials() {
        // Each letter maps to its phone key: B, A, N, K give 2, 2, 6, 5.
        assertEquals("2265", AppSearchHelper.toT9("Bank"));
        // P, A, D, E give 7, 2, 3, 3; the digit 3 stays 3 and the hyphen and space are dropped.
        assertEquals("72333", AppSearchHelper.toT9("Pa-de 3"));
        TestApps.install("com.example.maps", "Google Maps");
        // The new app's two-word title has initials on keys 4 and 6; column 0 is the package, and
        // exactly one row is expected.
        Cursor c = AppSearchHelper.getInstance(RuntimeEnvironment.getApplication()).search("46");
        assertTrue(c.moveToFirst());
        assertEquals("com.example.maps", c.getString(0));
        assertFalse(c.moveToNext());
        c.close();
    }

    private AppsCustomizeTabHost openDrawer() {
        start();
        launcher.showAllApps(false, false);
        return (AppsCustomizeTabHost) launcher.mAppsCustomizeTabHost;
    }

    /**
     * Pops the next started intent and names it by class, or by action when it has no component,
     * as with the voice search intent.
     */
    private String nextStarted() {
        Intent next = shadowOf(launcher).getNextStartedActivity();
        return next.getComponent() != null ? next.getComponent().getClassName() : next.getAction();
    }

    @Test
    public void searchBarOpensSearchPageOrSystemSearchAndVoiceStartsVoiceSearch() {
        AppsCustomizeTabHost host = openDrawer();
        // Under the default search page setting the bar starts the search activity, and the voice
        // button starts a web-search recognizer intent.
        host.findViewById(R.id.apps_drawer_search_container).performClick();
        assertEquals(com.example.search.SearchActivity.class.getName(), nextStarted());
        host.findViewById(R.id.apps_drawer_voice_container).performClick();
        assertEquals(android.speech.RecognizerIntent.ACTION_WEB_SEARCH, nextStarted());
        // Switching to the native search page makes the bar look for the system's search activity
        // instead.
        PreferenceManager.getDefaultSharedPreferences(launcher).edit()
                .putString("pref_desktop_search_page", "native_search_page").commit();
        host.findViewById(R.id.apps_drawer_search_container).performClick();
        // The host has no system search activity, so the tap starts nothing.
        assertNull(shadowOf(launcher).getNextStartedActivity());
    }

    @Test
    public void menuEntriesOpenTheirScreensAndSortDialogResorts() {
        AppsCustomizeTabHost host = openDrawer();
        ((View) host.mMenuButton.getParent()).performClick();
        // Clicking the menu button's parent opens the drop-down, which isShowing reports.
        assertTrue(host.mMenuButton.isShowing());
        // Items are dispatched by id straight to onDropDownItemClick; 303 is expected to start the
        // hidden-apps screen for a result.
        host.onDropDownItemClick(new SimpleDropDownAdapter.DropDownItem(303, "", 0));
        assertEquals(HideAppsShowActivity.class.getName(),
                shadowOf(launcher).getNextStartedActivityForResult().intent.getComponent().getClassName());
        // 302 starts the app chooser; building it from the started intent and checking Bank lets
        // done create a drawer folder of Bank.
        host.onDropDownItemClick(new SimpleDropDownAdapter.DropDownItem(302, "", 0));
        ChoseAppsActivity picker = Robolectric.buildActivity(ChoseAppsActivity.class,
                shadowOf(launcher).getNextStartedActivity()).setup().get();
        picker.mList.setItemChecked(picker.mApps.indexOf(bank), true);
        picker.done();
        TestApps.idle();
        assertEquals("[folder Bank, Chess, Mail]", drawerTitles().toString());
        // 305 and 304 are expected to open the sorting and drawer settings screens.
        host.onDropDownItemClick(new SimpleDropDownAdapter.DropDownItem(305, "", 0));
        assertEquals(com.dorvivia.launcher.setting.pref.DrawerSortingPrefActivity.class.getName(), nextStarted());
        host.onDropDownItemClick(new SimpleDropDownAdapter.DropDownItem(304, "", 0));
        assertEquals(DrawerPrefActivity.class.getName(), nextStarted());

        // One Mail launch lets Mail outrank Chess once the most-used sort is picked.
        DrawerSortByFavoriteManager.getInstance(launcher).recordLaunch(mail);
        host.onDropDownItemClick(new SimpleDropDownAdapter.DropDownItem(308, "", 0));
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The sort dialog opens with the character sort checked.
        assertTrue(((android.widget.RadioButton) dialog.findViewById(R.id.sort_style_char)).isChecked());
        ((android.widget.RadioButton) dialog.findViewById(R.id.sort_style_mostly_used)).performClick();
        // Most used is stored as sort 4; the folder stays first, then Mail with one launch before
        // Chess with none.
        assertEquals(4, SettingData.getAppsSort(launcher));
        assertEquals("[folder Bank, Mail, Chess]", drawerTitles().toString());

        // 307 enters edit mode and shows the dismiss button; dismissing leaves edit mode, and the
        // quick A-Z bar setting is expected to be off afterwards.
        host.onDropDownItemClick(new SimpleDropDownAdapter.DropDownItem(307, "", 0));
        assertTrue(launcher.mAppsCustomizeContent.mIsEditMode);
        assertEquals(View.VISIBLE, host.mDismissButtonView.getVisibility());
        host.mDismissButtonView.performClick();
        assertFalse(launcher.mAppsCustomizeContent.mIsEditMode);
        assertFalse(SettingData.getDrawerEnableQuickAZBar(launcher));
    }

    @Test
    public void giftBoxRulerAndBannerAd() {
        // The A-Z bar is switched on and 22 more apps are installed, App a to App v, giving 25
        // apps for the ruler to jump over.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("pref_drawer_enable_quick_az_bar", true).commit();
        for (int i = 0; i < 22; i++) {
            TestApps.install("com.example.app" + i, "App " + (char) ('a' + i));
        }
        AppsCustomizeTabHost host = openDrawer();
        // The gift box click must be handled and start the lottery screen.
        assertTrue(host.findViewById(R.id.iv_gift_box).performClick());
        assertEquals(com.dorvivia.lottery.LotteryActivity.class.getName(), nextStarted());

        assertEquals(View.VISIBLE, host.mRulerView.getVisibility());
        // In name order Mail follows the 22 App titles, Bank and Chess; jumping to M is expected
        // to move to page 1, the second page.
        launcher.mAppsCustomizeContent.onRulerChange('M');
        assertEquals(1, launcher.mAppsCustomizeContent.getNextPage());

        com.dorvivia.ad.BannerAdContainerView banner = host.getBannerContainerView();
        // The banner is expected to be visible, titled by its drawer_banner slot.
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals("Ad drawer_banner", ((android.widget.TextView) banner.findViewById(R.id.textview_title))
                .getText().toString());
    }
    /** The background style gives the drawer's colour (the custom one only for Custom), and labels stay readable. */
    @Test
    public void backgroundStyleColoursTheDrawerAndItsLabels() {
        // The custom green is stored while the style is Dark; the dark background is checked
        // through its red channel, and the labels must be opaque white.
        SettingData.setDrawerCustomBgColor(RuntimeEnvironment.getApplication(), 0xFF00FF00);
        SettingData.setDrawerBgColorStyle(RuntimeEnvironment.getApplication(), "Dark");
        start();
        launcher.showAllApps(false, false);
        android.graphics.drawable.ColorDrawable bg = (android.graphics.drawable.ColorDrawable)
                launcher.findViewById(R.id.apps_customize_bg).getBackground();
        assertTrue(android.graphics.Color.red(bg.getColor()) < 0x80);
        BubbleTextView icon = (BubbleTextView) ((CellLayout) launcher.mAppsCustomizeContent.getPageAt(0)).getChildAt(0);
        assertEquals(0xFFFFFFFF, icon.getCurrentTextColor());

        // The stored green is returned only once the style is Custom.
        SettingData.setDrawerBgColorStyle(RuntimeEnvironment.getApplication(), "Custom");
        assertEquals(0xFF00FF00, SettingData.getDrawerBgColor(RuntimeEnvironment.getApplication()));
        SettingData.setDrawerBgColorStyle(RuntimeEnvironment.getApplication(), "Light");
        // createIcon with null is expected to build a label in the Light style's dark colour
        // without opening the drawer again.
        BubbleTextView light = launcher.mAppsCustomizeContent.createIcon(null);
        assertTrue(android.graphics.Color.red(light.getCurrentTextColor()) < 0x80);
    }

    /** Shows the launcher's window and lets it lay out and finish its animations. */
    private void layOut() {
        // visible() attaches the window so views get sizes and window positions; idling for a
        // second lets layout passes and animations finish. tap, touch and list children need both.
        controller.visible();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }

    /** A finger's touch on the launcher's window: down at the view's centre, up there or at (toX, toY). */
    private void tap(View v, float toX, float toY) {
        int[] loc = new int[2];
        v.getLocationInWindow(loc);
        // The centre uses the scaled size, so a cell 100 pixels wide drawn at 0.9 scale is hit 45
        // pixels in.
        float x = loc[0] + v.getWidth() * v.getScaleX() / 2, y = loc[1] + v.getHeight() * v.getScaleY() / 2;
        // A negative target means lift where the finger went down.
        touch(x, y, toX < 0 ? x : toX, toY < 0 ? y : toY);
    }

    /** A finger down at (x, y) in the launcher's window, moved and lifted at (endX, endY). */
    private void touch(float x, float y, float endX, float endY) {
        // Events enter through the decor view, so every parent on the way can intercept them as it
        // would on a device.
        View window = launcher.getWindow().getDecorView();
        long now = android.os.SystemClock.uptimeMillis();
        // One down, a move to the halfway point 50 ms later, and an up at the end 100 ms after the
        // down; from (100, 400) to (100, 0) the move goes to (100, 200).
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_MOVE,
                (x + endX) / 2, (y + endY) / 2, 0));
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 100, android.view.MotionEvent.ACTION_UP,
                endX, endY, 0));
        // Idling afterwards runs the clicks and scrolls the views posted.
        TestApps.idle();
    }

    /** Sort and style chosen in their settings show in the open drawer; the list keeps its folders, a tap opens one. */
    @Test
    public void settingsShowInTheOpenDrawerAndItsListKeepsAFolderThatOpens() {
        start();
        openDrawerWithAFolderOfBank();
        // With Mail newer than Chess, sorting row 1 is expected to order them newest first.
        shadowOf(launcher.getPackageManager()).getInternalMutablePackageInfo("com.example.mail").firstInstallTime = 300;
        shadowOf(launcher.getPackageManager()).getInternalMutablePackageInfo("com.example.chess").firstInstallTime = 200;
        android.app.Activity sorting = Robolectric.buildActivity(
                com.dorvivia.launcher.setting.pref.DrawerSortingPrefActivity.class).setup().get();
        android.widget.ListView rows = (android.widget.ListView)
                ((android.view.ViewGroup) sorting.findViewById(android.R.id.content)).getChildAt(0);
        // Clicking row 1 of the sorting screen's list saves that sort; the launcher shows it after
        // its window regains focus.
        shadowOf(rows).performItemClick(1);
        controller.windowFocusChanged(true);
        assertEquals("[folder Bank, Mail, Chess]", drawerTitles().toString());

        PreferenceManager.getDefaultSharedPreferences(launcher).edit()
                .putString("pref_drawer_orientation", "List").commit();
        controller.windowFocusChanged(true);
        layOut();
        android.widget.ListView list = ((AppsCustomizeCellLayoutList) launcher.mAppsCustomizeContent.getPageAt(0))
                .getAppsListView();
        assertEquals(3, list.getAdapter().getCount());
        tap(list.getChildAt(0), -1, -1);
        // The open folder's content grid is laid out before its first child, Bank, is tapped.
        android.view.ViewGroup grid = (android.view.ViewGroup) launcher.mOpenFolder.findViewById(R.id.folder_content);
        layOut();
        tap(grid.getChildAt(0), -1, -1);
        assertEquals(bank, shadowOf(launcher).getNextStartedActivity().getComponent());
        // Starting Bank from the folder must also close it.
        assertNull(launcher.mOpenFolder);
    }

    /** Edit keeps the shown order; an icon dragged onto another's cell takes that place, and the drawer keeps it. */
    @Test
    public void editModeDragSetsTheOwnOrder() {
        // The most-used sort with one Mail launch sets the shown order that edit mode must keep.
        SettingData.setAppsSort(RuntimeEnvironment.getApplication(), 4);
        DrawerSortByFavoriteManager.getInstance(RuntimeEnvironment.getApplication()).recordLaunch(mail);
        AppsCustomizeTabHost host = openDrawer();
        ArrayList<String> order = drawerTitles();
        // drawerTitles was read before 307 enters edit mode, so the order compared is the one that
        // was shown.
        host.onDropDownItemClick(new SimpleDropDownAdapter.DropDownItem(307, "", 0));
        layOut();
        CellLayout page = (CellLayout) launcher.mAppsCustomizeContent.getPageAt(0);
        int[] target = new int[2];
        // The finger goes down on the first icon and lifts 5 pixels inside the third icon's cell.
        page.getChildAt(2).getLocationInWindow(target);
        tap(page.getChildAt(0), target[0] + 5, target[1] + 5);
        // Moving the first title to index 2 gives the expected order; [A, B, C] becomes [B, C, A].
        order.add(2, order.remove(0));
        assertEquals(order, drawerTitles());
        // A refresh rebuilds the page, so a second match shows the dragged order was saved, not
        // only drawn.
        launcher.mAppsCustomizeContent.refreshAppsView();
        assertEquals(order, drawerTitles());
    }

    /** The gift box draws one of the current offers on a tap and opens its link. */
    @Test
    public void giftBoxDrawsAnOfferAndOpensIt() {
        // A stored list of one offer with the current time is written before the drawer opens, so
        // the gift box has one offer to draw.
        RuntimeEnvironment.getApplication().getSharedPreferences("mobi_offer", 0).edit()
                .putString("offers", "[{\"package_name\": \"com.example.notes\", \"title\": \"Quick Notes\", "
                        + "\"click_url\": \"https://offers.example.com/click?id=notes\"}]")
                .putLong("offers_time", System.currentTimeMillis()).commit();
        AppsCustomizeTabHost host = openDrawer();
        layOut();
        // The gift box is tapped with a real touch, and its started intent is built into the
        // lottery activity.
        tap(host.findViewById(R.id.iv_gift_box), -1, -1);
        android.app.Activity gift = Robolectric.buildActivity(com.dorvivia.lottery.LotteryActivity.class,
                shadowOf(launcher).getNextStartedActivity()).setup().get();
        // With one stored offer the draw must show its title, and open must start an intent whose
        // data is that offer's click_url.
        TestApps.tap(gift.findViewById(R.id.gift_box_draw));
        assertEquals("Quick Notes", ((android.widget.TextView) gift.findViewById(R.id.gift_box_offer_title)).getText());
        TestApps.tap(gift.findViewById(R.id.gift_box_open));
        assertEquals("https://offers.example.com/click?id=notes", shadowOf(gift).getNextStartedActivity().getDataString());
    }
}
