/*
 * Preference screen built from pref_drawer.xml. Its sorting entry opens DrawerSortingPrefActivity
 * instead of the default click handling. startSettingDrawer adds FLAG_ACTIVITY_NEW_TASK, so the
 * screen can be started from a context that is not an activity.
 */
package com.dorvivia.launcher;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;

import com.dorvivia.launcher.setting.pref.DrawerSortingPrefActivity;

import com.welrovan.atop.launcher.R;

/** The app drawer's settings (res/xml/pref_drawer.xml). */
public class DrawerPrefActivity extends PreferenceActivity {
    public static void startSettingDrawer(Context context) {
        context.startActivity(new Intent(context, DrawerPrefActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.pref_drawer);
        // Expects the "pref_drawer_sorting" key to exist in the XML; returning true marks the
        // click as handled.
        findPreference("pref_drawer_sorting").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                DrawerSortingPrefActivity.startDrawerSortingPreActivity(DrawerPrefActivity.this);
                return true;
            }
        });
    }
}
