package com.dorvivia.launcher.importdb;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;

import com.dorvivia.launcher.LauncherModel;
import com.dorvivia.launcher.ShortcutInfo;
import com.dorvivia.launcher.LauncherAppState;

import java.util.ArrayList;
import java.util.List;

/**
 * Another home app installed on the device whose desktop can be imported: its launcher database's desktop and
 * dock app icons (content://<package>.settings/favorites, the usual launcher provider) are added to this
 * launcher's database at the same places.
 */
public class ImportDesktopDb {
    private final String mAppName;
    private final String mPackageName;

    ImportDesktopDb(String appName, String packageName) {
        mAppName = appName;
        mPackageName = packageName;
    }

    public String getAppName() {
        return mAppName;
    }

    /** The other home apps. */
    public static List<ImportDesktopDb> findLaunchers(Context context) {
        PackageManager pm = context.getPackageManager();
        List<ImportDesktopDb> list = new ArrayList<>();
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        for (ResolveInfo info : pm.queryIntentActivities(home, 0)) {
            String pkg = info.activityInfo.packageName;
            if (!pkg.equals(context.getPackageName())) {
                list.add(new ImportDesktopDb(String.valueOf(info.loadLabel(pm)), pkg));
            }
        }
        return list;
    }

    /** Copies the other launcher's app icons; answers how many, or -1 when its database can't be read. */
    public int importDesktop(Context context) {
        ContentResolver resolver = context.getContentResolver();
        Uri uri = Uri.parse("content://" + mPackageName + ".settings/favorites");
        int count = 0;
        try (Cursor c = resolver.query(uri, new String[] {"intent", "container", "screen", "cellX", "cellY"},
                "itemType=?", new String[] {"0"}, null)) {
            if (c == null) {
                return -1;
            }
            while (c.moveToNext()) {
                Intent intent = Intent.parseUri(c.getString(0), 0);
                ComponentName cn = intent.getComponent();
                if (cn == null) {
                    continue;
                }
                ShortcutInfo info = new ShortcutInfo(cn, LauncherAppState.getInstance().getIconCache());
                LauncherModel.addItemToDatabase(context, info, c.getLong(1), c.getLong(2), c.getInt(3), c.getInt(4));
                count++;
            }
        } catch (Exception e) {
            return -1;
        }
        return count;
    }
}
