package com.dorvivia.launcher;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;

import com.dorvivia.launcher.setting.data.SettingData;
import com.welrovan.atop.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SearchStyleActivityTest {

    @Test
    public void shapeLogoAndColourShowInThePreviewAndAreSavedOnPause() {
        ActivityController<SearchStyleActivity> controller = Robolectric.buildActivity(SearchStyleActivity.class).setup();
        SearchStyleActivity style = controller.get();
        ((RadioButton) style.findViewById(R.id.search_round_g_bg)).setChecked(true);
        ((RadioButton) style.findViewById(R.id.search_google_logo)).setChecked(true);
        assertEquals(View.VISIBLE, style.findViewById(R.id.preview_search_g).getVisibility());
        assertEquals(View.GONE, style.findViewById(R.id.preview_search).getVisibility());

        style.findViewById(R.id.search_bg_color_content).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog picker = ShadowDialog.getLatestDialog();
        LauncherSettingTest.find(picker, v -> "#FFF44336".contentEquals(String.valueOf(v.getContentDescription())))
                .performClick();
        controller.pause();

        assertEquals(4, SettingData.getSearchBarBg(style));
        assertEquals(3, SettingData.getSearchBarLogo(style));
        assertEquals(0xFFF44336, SettingData.getSearchBarColor(style));
    }
}
