/*
 * Records a preference click through GAOnPreferenceClick, then opens the import dialog for the
 * settings activity held since construction.
 */
package com.dorvivia.launcher;

import android.preference.Preference;

final class SettingImportDesktopClickListener
        implements Preference.OnPreferenceClickListener {

    final LauncherSetting launcherSetting;

    SettingImportDesktopClickListener(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    /**
     * Passes false to showImportDialog. Returning false leaves the click unhandled.
     */
    public final boolean onPreferenceClick(Preference pref) {
        // Logging happens first, so the click is recorded even if showImportDialog throws.
        LauncherSetting.GAOnPreferenceClick(pref);
        LauncherSetting.showImportDialog(launcherSetting, false);
        return false;
    }
}
