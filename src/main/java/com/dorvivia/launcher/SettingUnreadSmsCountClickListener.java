package com.dorvivia.launcher;

import android.preference.Preference;

import com.dorvivia.launcher.hide.ChoseNotificationAppActivity;
import com.dorvivia.launcher.setting.data.SettingData;

final class SettingUnreadSmsCountClickListener
        implements Preference.OnPreferenceClickListener {

    final LauncherSetting launcherSetting;

    SettingUnreadSmsCountClickListener(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    /**
     * When the unread SMS box reads checked, it is cleared again and the chooser opens with the
     * packages stored under this key. Otherwise nothing else happens.
     */
    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.GAOnPreferenceClick(preference);
        if (LauncherSetting.mUnreadSMSCount.isChecked()) {
            LauncherSetting.mUnreadSMSCount.setChecked(false);
            String key = "pref_more_unread_sms_count_string";
            ChoseNotificationAppActivity
                    .startActivity(launcherSetting, SettingData.getNotificationAppsPkg(launcherSetting, key), key);
        }
        return false;
    }
}
