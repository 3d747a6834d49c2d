/*
 * Counts how many times each component was launched and stores the counts in the private
 * preferences file "drawer_favorite", keyed by the flattened component name. recordLaunch
 * increments a count. getSortFavoriteList reads the whole file back and orders it by count.
 * Callers share one instance.
 */
package com.dorvivia.launcher.data;

import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** How often each app was started from the launcher, for the most-used sort and the most-used folder. */
public final class DrawerSortByFavoriteManager {
    private static DrawerSortByFavoriteManager sInstance;
    private final SharedPreferences mPrefs;
    private final Context mContext;

    private DrawerSortByFavoriteManager(Context context) {
        mContext = context.getApplicationContext();
        mPrefs = context.getApplicationContext().getSharedPreferences("drawer_favorite", Context.MODE_PRIVATE);
    }

    public static synchronized DrawerSortByFavoriteManager getInstance(Context context) {
        // The instance is rebuilt whenever the caller's application context differs from the
        // cached one.
        if (sInstance == null || sInstance.mContext != context.getApplicationContext()) {
            sInstance = new DrawerSortByFavoriteManager(context);
        }
        return sInstance;
    }

    public void recordLaunch(ComponentName cn) {
        String key = cn.flattenToString();
        // A missing key reads as 0, so the first launch stores 1 and the third stores 3.
        mPrefs.edit().putInt(key, mPrefs.getInt(key, 0) + 1).apply();
    }

    /** The started apps as flattened component names, the most used last. */
    public List<String> getSortFavoriteList() {
        List<Map.Entry<String, ?>> entries = new ArrayList<>(mPrefs.getAll().entrySet());
        // Ascending by count, so the counts {A: 3, B: 1} give [B, A]; every value is cast to
        // Integer.
        Collections.sort(entries, (a, b) -> Integer.compare((Integer) a.getValue(), (Integer) b.getValue()));
        List<String> list = new ArrayList<>();
        for (Map.Entry<String, ?> e : entries) {
            list.add(e.getKey());
        }
        return list;
    }

    public void updateDBImmediately() {
        // commit writes synchronously, unlike the apply calls above; this editor carries no
        // changes.
        mPrefs.edit().commit();
    }
}
