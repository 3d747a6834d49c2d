package com.dorvivia.launcher;

import android.preference.Preference;

import com.dorvivia.launcher.hide.ChoseNotificationAppActivity;
import com.dorvivia.launcher.setting.data.SettingData;

final class SettingMissedCallCountClickListener
        implements Preference.OnPreferenceClickListener {

    final LauncherSetting launcherSetting;

    SettingMissedCallCountClickListener(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    /**
     * When the missed call box reads checked, it is cleared again and the chooser opens with the
     * packages stored under this key. Otherwise nothing else happens.
     */
    public final boolean onPreferenceClick(Preference pref) {
        LauncherSetting.GAOnPreferenceClick(pref);

        if (LauncherSetting.mMissedCallCount.isChecked()) {
            LauncherSetting.mMissedCallCount.setChecked(false);
            String key = "pref_more_missed_call_count_string";
            ChoseNotificationAppActivity
                    .startActivity(launcherSetting, SettingData.getNotificationAppsPkg(launcherSetting, key), key);
        }
        return false;
    }
}
