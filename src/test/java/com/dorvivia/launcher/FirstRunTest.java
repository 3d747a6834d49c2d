/*
 * These tests cover the first start and the QuickSettingActivity wizard. A launcher started
 * without clearing the welcome flag shows the terms view and hides the drag layer. The terms' link
 * opens HelpActivity with the terms text. Go clears the flag and starts the wizard for result, and
 * the drag layer comes back on any result. The wizard steps through pages 0 to 4 with its left and
 * right buttons. pick() checks a radio button on whichever page fragment is current. Apply stores
 * the choices and kills the process; skip returns OK and starts the launcher.
 */
package com.dorvivia.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dorvivia.launcher.setting.data.SettingData;
import com.dorvivia.launcher.util.HelpActivity;
import com.welrovan.atop.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class FirstRunTest {

    @Test
    public void firstStartShowsTermsThenWizardAndBackToDesktop() {
        // The welcome flag is left at its default here, so setup shows the terms screen rather
        // than the desktop.
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        View terms = launcher.findViewById(R.id.terms_view);
        assertEquals(View.VISIBLE, terms.getVisibility());
        assertEquals(View.GONE, launcher.mDragLayer.getVisibility());

        TextView detail = launcher.findViewById(R.id.terms_detail);
        android.text.style.ClickableSpan[] links = ((android.text.Spanned) detail.getText())
                .getSpans(0, detail.length(), android.text.style.ClickableSpan.class);
        // The first clickable span in the terms detail opens HelpActivity.
        links[0].onClick(detail);
        Intent help = shadowOf(launcher).getNextStartedActivity();
        assertEquals(HelpActivity.class.getName(), help.getComponent().getClassName());
        // The launcher passes 206 as the switch_webview_select extra; HelpActivity built with that
        // intent shows the terms text.
        assertEquals(206, help.getIntExtra("switch_webview_select", 0));
        HelpActivity page = Robolectric.buildActivity(HelpActivity.class, help).setup().get();
        assertEquals(page.getString(R.string.terms_text),
                ((TextView) page.findViewById(R.id.help_text)).getText().toString());

        // Go hides the terms, clears the welcome flag and starts the wizard for result once the
        // looper runs.
        launcher.findViewById(R.id.terms_go).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent wizard = shadowOf(launcher).getNextStartedActivityForResult().intent;
        assertEquals(QuickSettingActivity.class.getName(), wizard.getComponent().getClassName());
        assertEquals(View.GONE, terms.getVisibility());
        assertFalse(SettingData.getIsFirstRunWelcome(launcher));

        // Even a cancelled result from the wizard makes the drag layer visible again.
        shadowOf(launcher).receiveResult(wizard, android.app.Activity.RESULT_CANCELED, null);
        assertEquals(View.VISIBLE, launcher.mDragLayer.getVisibility());
    }

    /** Steps 0..4: next and previous move one page; apply on page 4 stores each page's choice and restarts. */
    @Test
    public void wizardPagesApplyTheirChoices() {
        QuickSettingActivity wizard = Robolectric.buildActivity(QuickSettingActivity.class).setup().get();
        Button left = wizard.findViewById(R.id.left_btn);
        Button right = wizard.findViewById(R.id.right_btn);
        // On page 0, the left button is blank; from page 1 onward it reads skip.
        assertEquals("", left.getText().toString());
        right.performClick(); // page 1 theme
        assertEquals(wizard.getString(R.string.skip), left.getText().toString());
        pick(wizard, 2); // the colour theme
        right.performClick(); // page 2 drawer style
        right.performClick(); // page 3 icon size
        pick(wizard, 3); // large
        // Left goes back one page, so the next pick sets the drawer style on page 2.
        left.performClick(); // back to page 2
        pick(wizard, 3); // N style
        right.performClick();
        right.performClick(); // page 4 default launcher
        assertEquals(wizard.getString(R.string.apply), right.getText().toString());
        right.performClick(); // apply
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("com.dorvivia.launcher.colortheme", SettingData.getThemePackageName(wizard));
        assertEquals(wizard.getString(R.string.pref_drawer_slide_orientation_N_vertical),
                SettingData.getDrawerOrientation(wizard));
        // The large icon size stores 115 for both the desktop scale and the dock icon size.
        assertEquals(115, SettingData.getDesktopIconScale(wizard));
        assertEquals(115, PreferenceManager.getDefaultSharedPreferences(wizard).getInt("pref_dock_icon_size", 0));
        // Apply restarts the launcher by killing the process.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void wizardSkipReturnsOkAndOpensLauncher() {
        QuickSettingActivity wizard = Robolectric.buildActivity(QuickSettingActivity.class).setup().get();
        // On page 1, the left button is skip: it returns OK and starts the launcher without
        // killing the process.
        wizard.findViewById(R.id.right_btn).performClick();
        wizard.findViewById(R.id.left_btn).performClick();
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(wizard).getResultCode());
        assertEquals(Launcher.class.getName(), shadowOf(wizard).getNextStartedActivity().getComponent().getClassName());
        assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    /**
     * Idles first so the pending fragment change commits and the current page's view can be found.
     */
    private static void pick(QuickSettingActivity wizard, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        View page = wizard.getSupportFragmentManager().findFragmentById(R.id.quick_setting_content).getView();
        ((RadioButton) page.findViewById(id)).setChecked(true);
    }
}
