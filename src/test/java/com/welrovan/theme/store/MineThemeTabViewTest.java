/*
 * Checks the theme store: the launcher's theme action opening ThemeStoreActivity and storing a
 * chosen theme, and the installed-themes tab listing built-in themes, installed packs and
 * downloaded themes, marking the current one and moving that mark on each apply. Packs are
 * registered as activities with intent filters on the shadow package manager. Downloaded themes
 * are folders under ThemeFiles.themeDir plus entries in its theme_config.json, and DIY themes come
 * from the "diy_theme" preferences. showTab runs the tab's init, sets "native" as current and
 * shows it; the list assertions depend on that order.
 */
package com.welrovan.theme.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.widget.GridView;

import com.welrovan.atop.launcher.R;
import com.welrovan.theme.store.model.ThemeInfo;
import com.welrovan.theme.store.util.ThemeFiles;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.io.FileWriter;
import java.util.List;

/** The installed-themes tab lists the themes, marks the applied one and applies a chosen one. */
@RunWith(RobolectricTestRunner.class)
public class MineThemeTabViewTest {
    private static void addPack(ShadowPackageManager pm, String pkg, String label, IntentFilter... filters) {
        // Each pack is one activity named pkg + ".Theme" with label as its name; every filter is
        // added to that same activity, so a pack with two filters is still one component.
        ComponentName cn = new ComponentName(pkg, pkg + ".Theme");
        pm.addActivityIfNotPresent(cn).nonLocalizedLabel = label;
        for (IntentFilter f : filters) {
            pm.addIntentFilterForActivity(cn, f);
        }
    }

    /** The tab shown in the activity, with the built-in "native" theme current. */
    private static MineThemeTabView showTab(Activity activity) {
        MineThemeTabView tab = new MineThemeTabView(activity);
        activity.setContentView(tab);
        tab.onInitView(null);
        tab.setCurrentPackage("native");
        tab.onShow();
        return tab;
    }

    /**
     * Returns -1 when no item has that package.
     */
    private static int indexOf(List list, String pkg) {
        for (int i = 0; i < list.size(); i++) {
            if (((ThemeInfo) list.get(i)).packageName.equals(pkg)) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void themeActionOpensTheThemesScreenAndAThemeAppliedThereIsStored() {
        com.dorvivia.launcher.Launcher launcher = Robolectric.buildActivity(com.dorvivia.launcher.Launcher.class).setup().get();
        // The "theme" action intent is expected to start ThemeStoreActivity; Robolectric only
        // records the start, so the test builds the screen from that intent.
        launcher.startActivitySafely(null, com.dorvivia.launcher.util.AppUtil.getIntentURI(launcher.getPackageName(), "theme"), null);
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(ThemeStoreActivity.class.getName(), started.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(ThemeStoreActivity.class, started).setup().visible().get();
        GridView grid = (GridView) screen.findViewById(R.id.grid_view);
        ThemeInfo first = (ThemeInfo) grid.getAdapter().getItem(0);

        int[] xy = new int[2];
        // Taps the first grid cell with a down and an up at 5 px inside its top-left corner, both
        // with the same timestamp.
        grid.getChildAt(0).getLocationInWindow(xy);
        long t = android.os.SystemClock.uptimeMillis();
        for (int action : new int[]{android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            screen.getWindow().getDecorView().dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, action, xy[0] + 5, xy[1] + 5, 0));
        }
        // Idling 200 ms lets the click's posted work run and the options dialog appear.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        android.widget.ListView options = (android.widget.ListView) ((android.view.ViewGroup) org.robolectric.shadows
                .ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        // Picking the dialog's first option must store the first theme's package in the settings.
        options.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        assertEquals(first.packageName, com.dorvivia.launcher.setting.data.SettingData.getThemePackageName(launcher));
    }

    @Test
    public void listsMarksAndAppliesThemes() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowPackageManager pm = shadowOf(activity.getPackageManager());
        // Pack A answers two theme actions but must be listed once.
        addPack(pm, "com.example.packa", "Pack A", new IntentFilter("com.gau.go.launcherex.theme"), new IntentFilter("org.adw.launcher.THEMES"));
        addPack(pm, "com.example.packb", "Pack B", new IntentFilter("org.adw.launcher.THEMES"));
        new File(ThemeFiles.themeDir, "Blue").mkdirs();
        try (FileWriter w = new FileWriter(new File(ThemeFiles.themeDir, "theme_config.json"))) {
            // "Gone" has no folder and no theme_id, and the expected count of 7 leaves it out.
            w.write("{\"themes\":[{\"theme_name\":\"Blue\",\"theme_id\":7,\"theme_preview\":[\"p/blue.jpg\"],\"category_name\":[\"Cool\"]},"
                    + "{\"theme_name\":\"Gone\",\"theme_preview\":[\"p/gone.jpg\"],\"category_name\":[\"Cool\"]}]}");
        }

        MineThemeTabView tab = showTab(activity);
        List themes = tab.themeList;
        // built-in (init type 1): androidL, teardrop, square, native; then Pack A once, Pack B, then Blue
        assertEquals(7, themes.size());
        assertTrue(((ThemeInfo) themes.get(3)).isCurrent);
        int b = indexOf(themes, "com.example.packb");
        // The position map and each item's own position must both equal its index in the list.
        assertEquals(b, (int) (Integer) tab.positionMap.get("com.example.packb"));
        assertEquals(b, ((ThemeInfo) themes.get(b)).position);
        GridView grid = (GridView) tab.findViewById(R.id.grid_view);
        // The adapter's view for the current item, index 3, is drawn selected.
        assertTrue(grid.getAdapter().getView(3, null, grid).isSelected());

        tab.applyTheme(b);
        // The mark is checked only after the main looper has run the apply's posted work.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        assertTrue(((ThemeInfo) themes.get(b)).isCurrent);
        assertFalse(((ThemeInfo) themes.get(3)).isCurrent);

        int blue = indexOf(themes, "com.welrovan.theme.Blue");
        tab.applyTheme(blue);
        // Applying a downloaded theme broadcasts the apply action with the folder name and a
        // package of "com.welrovan.theme." + name; the test reads the last broadcast sent.
        Intent applied = shadowOf(activity.getApplication()).getBroadcastIntents().get(shadowOf(activity.getApplication()).getBroadcastIntents().size() - 1);
        assertEquals("com.welrovan.atop.launcher.ACTION_APPLY_THEME", applied.getAction());
        assertEquals("Blue", applied.getStringExtra("EXTRA_THEME_FILE_NAME"));
        assertEquals("com.welrovan.theme.Blue", applied.getStringExtra("EXTRA_THEME_PKG"));
        assertFalse("the pack that was applied before is unmarked", ((ThemeInfo) themes.get(b)).isCurrent);
        assertTrue(((ThemeInfo) themes.get(blue)).isCurrent);
    }

    @Test
    public void aDownloadedThemeAppliedAfterADiyThemeUnmarksTheDiyTheme() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new File(ThemeFiles.themeDir, "Blue").mkdirs();
        new File(ThemeFiles.themeDir, "DIY_Mine").mkdirs();
        try (FileWriter w = new FileWriter(new File(ThemeFiles.themeDir, "theme_config.json"))) {
            w.write("{\"themes\":[{\"theme_name\":\"Blue\",\"theme_preview\":[\"p/blue.jpg\"],\"category_name\":[\"Cool\"]}]}");
        }
        // Key "1" names the DIY_Mine folder; the tab lists it under the package
        // com.dorvivia.launcher.androidDIY.
        activity.getSharedPreferences("diy_theme", 0).edit().putString("1", "DIY_Mine").commit();
        MineThemeTabView tab = showTab(activity);
        List themes = tab.themeList;
        int diy = indexOf(themes, "com.dorvivia.launcher.androidDIY");
        tab.applyTheme(diy);
        assertTrue(((ThemeInfo) themes.get(diy)).isCurrent);
        // Applying a downloaded theme afterwards must clear the DIY theme's mark.
        tab.applyTheme(indexOf(themes, "com.welrovan.theme.Blue"));
        assertFalse(((ThemeInfo) themes.get(diy)).isCurrent);
    }
}
