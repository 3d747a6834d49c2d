package com.dorvivia.launcher;

import android.preference.Preference;
import android.text.TextUtils;

import com.dorvivia.launcher.locker.UnlockPatternActivity;
import com.dorvivia.launcher.setting.data.SettingData;

final class SettingAppLockClickListener
        implements Preference.OnPreferenceClickListener {

    final LauncherSetting launcherSetting;

    SettingAppLockClickListener(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    /**
     * If a non-empty unlock pattern is stored, this opens the unlock screen under request REQUEST_LOCK
     * with null extras. Otherwise it shows the notice dialog.
     */
    public final boolean onPreferenceClick(Preference pref) {
        LauncherSetting.GAOnPreferenceClick(pref);

        if (!TextUtils.isEmpty(SettingData.getCommonChangeUnlockPattern(launcherSetting))) {
            UnlockPatternActivity.startUnlockActivity(launcherSetting, LauncherSetting.REQUEST_LOCK, null, null);
        } else {
            LauncherSetting.showNoticesPrefDialog(launcherSetting);
        }
        return false;
    }
}
