package com.dorvivia.launcher.setting.pref;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.welrovan.atop.launcher.R;

/** Night mode settings (res/xml/pref_night_mode.xml): the switch and whether the drawer follows it. */
public class NightModePreActivity extends PreferenceActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.pref_night_mode);
    }
}
