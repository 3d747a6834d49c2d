/*
 * Lets the user pick which apps to hide, using the app chooser screen it extends. startActivity
 * reads the stored hidden package list and preselects every loaded app whose package is in it.
 * done writes the ticked packages back to default shared preferences and returns RESULT_OK.
 */
package com.dorvivia.launcher;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.dorvivia.launcher.setting.data.SettingData;
import com.welrovan.atop.launcher.R;

import java.util.ArrayList;
import java.util.LinkedHashSet;

/** The hidden apps: the installed apps with the hidden ones ticked; Done keeps the ticked packages hidden. */
public class HideAppsShowActivity extends ChoseAppsActivity {
    /**
     * True from onCreate until onDestroy, so other code can tell whether this screen is open.
     */
    public static boolean isHideAppsShow;

    public static void startActivity(Launcher launcher, int requestCode) {
        ArrayList<ComponentName> hidden = new ArrayList<>();
        // Wrapping the list and each name in semicolons makes matching whole-name only:
        // ";a.b;c.d;" contains ";c.d;" but not ";c.;", and the first and last entries match too.
        String pkgs = ";" + SettingData.getHideAppsPkg(launcher) + ";";
        for (AppInfo app : launcher.getModel().mBgAllAppsList.data) {
            if (pkgs.contains(";" + app.componentName.getPackageName() + ";")) {
                hidden.add(app.componentName);
            }
        }
        launcher.startActivityForResult(new Intent(launcher, HideAppsShowActivity.class)
                .putParcelableArrayListExtra(EXTRA_SELECTED, hidden)
                .putExtra(Intent.EXTRA_TITLE, launcher.getString(R.string.menu_hide_app)), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isHideAppsShow = true;
    }

    @Override
    protected void onDestroy() {
        isHideAppsShow = false;
        super.onDestroy();
    }

    @Override
    void done() {
        // The LinkedHashSet keeps one entry per package, in list order, when several ticked apps
        // share it; ticked a.b, c.d, a.b are stored as "a.b;c.d;".
        LinkedHashSet<String> pkgs = new LinkedHashSet<>();
        for (int i = 0; i < mApps.size(); i++) {
            if (mList.getCheckedItemPositions().get(i)) {
                pkgs.add(mApps.get(i).getPackageName());
            }
        }
        StringBuilder sb = new StringBuilder();
        for (String p : pkgs) {
            sb.append(p).append(';');
        }
        PreferenceManager.getDefaultSharedPreferences(this).edit().putString("pref_hide_apps_pkg", sb.toString()).apply();
        setResult(RESULT_OK);
        finish();
    }
}
