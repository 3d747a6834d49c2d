/*
 * Drives the app lock from the settings screen. With no pattern set, a dialog leads to
 * ChooseLockPattern, which rejects three dots and stores a pattern once it is entered twice the
 * same. Once a pattern exists, the same preference starts UnlockPatternActivity, which answers
 * RESULT_OK only for the dots in the stored order, and an OK result fed back makes the settings
 * screen open its pref_app_lock screen.
 */
package com.dorvivia.launcher;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.Preference;

import com.dorvivia.launcher.locker.ChooseLockPattern;
import com.dorvivia.launcher.locker.UnlockPatternActivity;
import com.dorvivia.launcher.setting.data.SettingData;
import com.welrovan.atop.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AppLockTest {

    /**
     * Presses each dot through the view whose id equals its number, then the OK button, which
     * submits the entry.
     */
    private static void tap(Activity a, int... dots) {
        for (int dot : dots) {
            a.findViewById(dot).performClick();
        }
        a.findViewById(R.id.lock_ok).performClick();
    }

    /** No pattern: the notice leads to the pattern chooser; a pattern needs four dots, twice the same. */
    @Test
    public void appLockSetsThePatternThenAsksForIt() {
        LauncherSetting setting = Robolectric.buildActivity(LauncherSetting.class).setup().get();
        Preference lock = setting.findPreference("pref_app_lock");
        lock.getOnPreferenceClickListener().onPreferenceClick(lock);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        LauncherSettingTest.press(ShadowDialog.getLatestDialog(), R.string.settings_change_pattern);
        org.robolectric.shadows.ShadowActivity.IntentForResult choose = shadowOf(setting).getNextStartedActivityForResult();
        assertEquals(ChooseLockPattern.class.getName(), choose.intent.getComponent().getClassName());
        assertEquals(1102, choose.requestCode);

        ChooseLockPattern chooser = Robolectric.buildActivity(ChooseLockPattern.class).setup().get();
        tap(chooser, 1, 2, 3);
        // Three dots are too few, so nothing is stored.
        assertEquals("", SettingData.getCommonChangeUnlockPattern(chooser));
        tap(chooser, 1, 2, 3, 6);
        tap(chooser, 1, 2, 3, 9);
        tap(chooser, 1, 2, 3, 6);
        tap(chooser, 1, 2, 3, 6);
        // After the mismatched 1239, two more entries of 1236 are given before "1236" is found
        // stored.
        assertEquals("1236", SettingData.getCommonChangeUnlockPattern(chooser));
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());

        lock.getOnPreferenceClickListener().onPreferenceClick(lock);
        Intent unlock = shadowOf(setting).getNextStartedActivityForResult().intent;
        UnlockPatternActivity asker = Robolectric.buildActivity(UnlockPatternActivity.class, unlock).setup().get();
        // The same dots in reverse order are rejected, so the order of the dots counts.
        tap(asker, 6, 3, 2, 1);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(asker).getResultCode());
        tap(asker, 1, 2, 3, 6);
        assertEquals(Activity.RESULT_OK, shadowOf(asker).getResultCode());

        // Feeding the unlock result back to the settings screen starts the next activity with
        // EXTRA_SCREEN naming the locked screen.
        shadowOf(setting).receiveResult(unlock, Activity.RESULT_OK, null);
        assertEquals("pref_app_lock", shadowOf(setting).getNextStartedActivity().getStringExtra(LauncherSetting.EXTRA_SCREEN));
    }
}
