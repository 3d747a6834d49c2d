/*
 * Tests for the search bar style editor and the desktop search widget. The first test checks that
 * the radio buttons and the colour picker change the editor's preview, and that pausing the editor
 * stores all three choices in SettingData. The second test places a search widget, reads which
 * resources its background and logo were loaded from, then runs the editor, pauses it and checks
 * that the widget redrew with the new style. Choices reach SettingData on pause, so both tests
 * pause the controller before reading what was stored.
 */
package com.dorvivia.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.dorvivia.launcher.setting.SearchDrawable;
import com.dorvivia.launcher.setting.data.SettingData;
import com.welrovan.atop.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SearchStyleActivityTest {

    @Test
    public void shapeLogoAndColourShowInThePreviewAndAreSavedOnPause() {
        // setup takes the editor through create, start and resume, so its views and listeners
        // exist before the radio buttons are checked.
        ActivityController<SearchStyleActivity> controller = Robolectric.buildActivity(SearchStyleActivity.class).setup();
        SearchStyleActivity style = controller.get();
        ((RadioButton) style.findViewById(R.id.search_round_g_bg)).setChecked(true);
        ((RadioButton) style.findViewById(R.id.search_google_logo)).setChecked(true);
        // With the round background checked, the preview_search_g view is shown and the plain
        // preview_search view is hidden.
        assertEquals(View.VISIBLE, style.findViewById(R.id.preview_search_g).getVisibility());
        assertEquals(View.GONE, style.findViewById(R.id.preview_search).getVisibility());

        style.findViewById(R.id.search_bg_color_content).performClick();
        // The colour row opens its picker dialog through the main looper, so it is idled before
        // the latest dialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog picker = ShadowDialog.getLatestDialog();
        // The swatch is found by its content description "#FFF44336", which is the same ARGB value
        // asserted as the stored colour below.
        LauncherSettingTest.find(picker, v -> "#FFF44336".contentEquals(String.valueOf(v.getContentDescription())))
                .performClick();
        controller.pause();

        // 4 and 3 are the values the test expects to be stored for the checked background and logo
        // buttons.
        assertEquals(4, SettingData.getSearchBarBg(style));
        assertEquals(3, SettingData.getSearchBarLogo(style));
        assertEquals(0xFFF44336, SettingData.getSearchBarColor(style));
    }

    /** The desktop's search widget draws the stored style and redraws when the editor stores another. */
    @Test
    public void searchWidgetShowsTheStoredStyleAndItsChange() {
        SettingData.setIsFirstRunWelcome(RuntimeEnvironment.getApplication(), false);
        // The background value 1 is stored before the launcher is built, so the widget draws it
        // when it is first bound.
        SettingData.setSearchBarBg(RuntimeEnvironment.getApplication(), 1);
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().visible().get();
        TestApps.idle();
        assertTrue(launcher.addKKWidgetFromDrop(new PendingAddKKWidgetInfo(new LauncherAppWidgetInfo(8081,
                ItemInfo.ITEM_TYPE_KK_WIDGET)), ItemInfo.CONTAINER_DESKTOP, 0, new int[]{-1, -1}, new int[]{4, 1}));
        ViewGroup page = launcher.mWorkspace.getScreenWithId(0);
        // The bar is the first child of the widget view, which is the page's last child after the
        // drop.
        ViewGroup bar = (ViewGroup) ((ViewGroup) page.getChildAt(page.getChildCount() - 1)).getChildAt(0);
        assertTrue(bar.getBackground() instanceof SearchDrawable);
        ImageView logo = (ImageView) bar.getChildAt(0);
        // getCreatedFromResId reports which resource the logo drawable was loaded from.
        assertEquals(R.drawable.search_logo_color_g, shadowOf(logo.getDrawable()).getCreatedFromResId());

        ActivityController<SearchStyleActivity> editor = Robolectric.buildActivity(SearchStyleActivity.class).setup();
        ((RadioButton) editor.get().findViewById(R.id.search_no_bg)).setChecked(true);
        ((RadioButton) editor.get().findViewById(R.id.search_google_logo)).setChecked(true);
        // Pausing the editor stores the new style, and idling lets the widget's redraw run before
        // its background and logo are checked.
        editor.pause();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.search_no_bg_box, shadowOf(bar.getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.search_logo_google, shadowOf(logo.getDrawable()).getCreatedFromResId());
    }
}
