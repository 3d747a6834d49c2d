package com.dorvivia.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.CheckBoxPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LauncherSettingTest {

    @Test
    public void notificationToolbarSwitchStartsTheService() {
        LauncherSetting setting = Robolectric.buildActivity(LauncherSetting.class).setup().get();
        CheckBoxPreference toolbar = (CheckBoxPreference) setting.findPreference("pref_enable_notification_toolbar");
        toolbar.getOnPreferenceChangeListener().onPreferenceChange(toolbar, true);
        Intent started;
        do {
            started = shadowOf(setting).getNextStartedService();
        } while (started.getAction() == null);
        assertEquals("com.dorvivia.launcher.ACTION_NOTIFICATION_TOOLBAR", started.getAction());
        assertEquals(100, started.getIntExtra("extra_tools_notify_operation", 0));
    }
}
