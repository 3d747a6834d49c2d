package com.dorvivia.launcher;

import android.content.Intent;
import android.preference.Preference;

final class SettingDrawerClickListener
        implements Preference.OnPreferenceClickListener {

    final LauncherSetting launcherSetting;

    SettingDrawerClickListener(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    /**
     * A failure to start the drawer screen is only logged. True is returned either way, so the
     * click counts as handled.
     */
    public final boolean onPreferenceClick(Preference p) {
        try {
            Intent drawerIntent = new Intent(launcherSetting, DrawerPrefActivity.class);
            launcherSetting.startActivityForResult(drawerIntent, 1112);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }
}
