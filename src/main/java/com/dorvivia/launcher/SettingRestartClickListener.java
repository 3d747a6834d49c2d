package com.dorvivia.launcher;

import android.os.Process;
import android.preference.Preference;

import com.dorvivia.analytics.Analytics;
import com.stats.session.ActivityTracker;

final class SettingRestartClickListener
        implements Preference.OnPreferenceClickListener {

    final LauncherSetting launcherSetting;

    SettingRestartClickListener(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    /**
     * The event log and the tracker call must come before killProcess, because that call ends this
     * process and nothing after it runs.
     */
    public final boolean onPreferenceClick(Preference pref) {
        LauncherSetting.GAOnPreferenceClick(pref);
        Analytics.logEvent(launcherSetting.getApplicationContext(), "launcher_restart_from_setting");
        ActivityTracker.onKillProcess(launcherSetting.getApplicationContext());
        Process.killProcess(Process.myPid());
        return false;
    }
}
