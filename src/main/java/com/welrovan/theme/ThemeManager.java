package com.welrovan.theme;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.dorvivia.launcher.LauncherApplication;
import com.welrovan.atop.launcher.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The installed icon-pack themes (packages answering the launcher theme intents, each once) and a
 * dialog to pick one of them.
 */
public class ThemeManager {
    static final String[] THEME_ACTIONS = {"com.gau.go.launcherex.theme", "org.adw.launcher.THEMES",
            "com.oplus.launcher.themes"};
    static final String[] THEME_CATEGORIES = {"com.fede.launcher.THEME_ICONPACK", "com.anddoes.launcher.THEME"};

    private final List<ThemeInfo> mThemes = new ArrayList<ThemeInfo>();

    public void init() {
        Context context = LauncherApplication.getContext();
        PackageManager pm = context.getPackageManager();
        mThemes.clear();
        for (String action : THEME_ACTIONS) {
            add(pm, pm.queryIntentActivities(new Intent(action), 0));
        }
        for (String category : THEME_CATEGORIES) {
            add(pm, pm.queryIntentActivities(new Intent(Intent.ACTION_MAIN).addCategory(category), 0));
        }
    }

    private void add(PackageManager pm, List<ResolveInfo> infos) {
        for (ResolveInfo info : infos) {
            String pkg = info.activityInfo.packageName;
            boolean known = false;
            for (ThemeInfo t : mThemes) {
                known |= t.getPackageName().equals(pkg);
            }
            if (!known) {
                mThemes.add(new ThemeInfo(pkg, info.activityInfo.loadLabel(pm).toString()));
            }
        }
    }

    public void selectTheme(Activity activity, final ThemeSelectCallback callback) {
        String[] names = new String[mThemes.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = mThemes.get(i).getAppName();
        }
        new AlertDialog.Builder(activity).setTitle(R.string.theme_select_icon_pack)
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.event(mThemes.get(which));
                    }
                }).show();
    }
}
