/*
 * Caches a title and an icon bitmap per activity component, filled lazily on the first request.
 * getEntry looks the component up in the package manager and draws its icon at the screen density
 * into a bitmap. When the activity is not found, it falls back to the package name and the default
 * icon, and that result is cached as well. remove and flush drop entries so they are rebuilt on
 * next use, and every access to the map is synchronized. getThemeIconFromIconCache reads an icon
 * pack's resources directly and keeps nothing.
 */
package com.dorvivia.launcher;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.util.HashMap;

/**
 * Titles and icon bitmaps of the installed apps' activities, loaded once from the package manager.
 */
public class IconCache {
    private static final class Entry {
        Bitmap icon;
        CharSequence title;
    }

    private final Context mContext;
    private final PackageManager mPackageManager;
    /**
     * Screen density in dpi, used to pick the icon resource drawn for this display.
     */
    private final int mIconDpi;
    private final HashMap<ComponentName, Entry> mCache = new HashMap<>();

    public IconCache(Context context) {
        mContext = context;
        mPackageManager = context.getPackageManager();
        mIconDpi = context.getResources().getDisplayMetrics().densityDpi;
    }

    public Drawable getFullResDefaultActivityIcon() {
        return getFullResIcon(Resources.getSystem(), android.R.mipmap.sym_def_app_icon);
    }

    public Drawable getFullResIcon(Resources resources, int iconId) {
        Drawable d = null;
        try {
            // A missing resource throws NotFoundException. That case and a null result both fall
            // back to the platform default app icon.
            d = resources.getDrawableForDensity(iconId, mIconDpi, null);
        } catch (Resources.NotFoundException e) {
            // fall through to the default icon
        }
        return d != null ? d : mContext.getResources().getDrawable(android.R.drawable.sym_def_app_icon, null);
    }

    public Drawable getFullResIcon(ActivityInfo info) {
        Drawable d = info.loadIcon(mPackageManager);
        return d != null ? d : getFullResDefaultActivityIcon();
    }

    private synchronized Entry getEntry(ComponentName cn) {
        Entry e = mCache.get(cn);
        // On a miss the entry is built once, and later calls return the same Entry until remove or
        // flush.
        if (e == null) {
            e = new Entry();
            try {
                ActivityInfo info = mPackageManager.getActivityInfo(cn, 0);
                e.title = info.loadLabel(mPackageManager);
                e.icon = Utilities.createIconBitmap(getFullResIcon(info), mContext);
            } catch (PackageManager.NameNotFoundException ex) {
                // An unknown component gets its package name as title.
                e.title = cn.getPackageName();
                e.icon = getDefaultIcon();
            }
            mCache.put(cn, e);
        }
        return e;
    }

    public Bitmap getDefaultIcon() {
        return Utilities.createIconBitmap(getFullResDefaultActivityIcon(), mContext);
    }

    public Bitmap getIcon(ComponentName cn) {
        return getEntry(cn).icon;
    }

    public CharSequence getTitle(ComponentName cn) {
        return getEntry(cn).title;
    }

    public synchronized void remove(ComponentName cn) {
        mCache.remove(cn);
    }

    public synchronized void flush() {
        mCache.clear();
    }

    /**
     * The icon the applied icon pack (SettingData theme package) has for the component: its drawable named after
     * the class, dots as underscores, lower case; null without a pack or such a drawable.
     */
    public Bitmap getThemeIconFromIconCache(ComponentName cn) {
        String pack = com.dorvivia.launcher.setting.data.SettingData.getThemePackageName(mContext);
        // No pack set, or this launcher's own package chosen, means there is no themed icon.
        if (pack == null || pack.equals(mContext.getPackageName())) {
            return null;
        }
        try {
            Resources res = mPackageManager.getResourcesForApplication(pack);
            // Class a.b.MainActivity looks up drawable a_b_mainactivity in the pack, and an id of
            // 0 means the pack has no such drawable.
            int id = res.getIdentifier(cn.getClassName().replace('.', '_').toLowerCase(), "drawable", pack);
            return id == 0 ? null : Utilities.createIconBitmap(res.getDrawable(id, null), mContext);
        } catch (PackageManager.NameNotFoundException e) {
            // A pack that is not installed also gives null.
            return null;
        }
    }
}
