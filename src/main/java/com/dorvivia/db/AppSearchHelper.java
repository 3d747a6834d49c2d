/*
 * Every search first rebuilds the table in one transaction from PackageManager's launcher
 * activities, then queries it. A title matches when its digit string contains the input anywhere,
 * or when its initials start with the input.
 */
package com.dorvivia.db;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.List;
import java.util.Locale;

/**
 * The T9 database: one row per installed launcher app with its name as keypad digits (whole name and word
 * initials). search(digits) answers the rows whose name or initials match, column "packagename".
 */
public class AppSearchHelper extends SQLiteOpenHelper {
    /**
     * Indexed by letter − 'a' in the standard keypad layout: 'c' (index 2) gives '2' and 's'
     * (index 18) gives '7'.
     */
    private static final String KEYS = "22233344455566677778889999";
    private static AppSearchHelper sInstance;
    private final Context mContext;

    private AppSearchHelper(Context context) {
        super(context, "t9_search.db", null, 1);
        mContext = context;
    }

    public static synchronized AppSearchHelper getInstance(Context context) {
        // A new helper is made whenever the application context differs from the one held.
        if (sInstance == null || sInstance.mContext != context.getApplicationContext()) {
            sInstance = new AppSearchHelper(context.getApplicationContext());
        }
        return sInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE apps (packagename TEXT, title TEXT, t9 TEXT, initials TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** The keypad digits of a text: letters to their key, digits kept, the rest left out. */
    public static String toT9(String text) {
        StringBuilder sb = new StringBuilder();
        // Locale.US keeps lowercasing the same on every device locale. Letters outside a–z, such
        // as accented ones, are dropped.
        for (char c : text.toLowerCase(Locale.US).toCharArray()) {
            if (c >= 'a' && c <= 'z') {
                sb.append(KEYS.charAt(c - 'a'));
            } else if (c >= '0' && c <= '9') {
                // Example: "Mail 2" gives "62452"; the space is dropped and the digit is kept.
                sb.append(c);
            }
        }
        return sb.toString();
    }

    static String initials(String text) {
        StringBuilder sb = new StringBuilder();
        // Example: "Google Maps" gives "GM", then "46".
        for (String word : text.trim().split("\\s+")) {
            // Guards the single empty string that split returns for a blank title.
            if (!word.isEmpty()) {
                sb.append(word.charAt(0));
            }
        }
        return toT9(sb.toString());
    }

    /** Fills the table again from the installed launcher apps. */
    synchronized void sync() {
        PackageManager pm = mContext.getPackageManager();
        List<ResolveInfo> infos = pm.queryIntentActivities(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), 0);
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            // Clearing first means uninstalled apps disappear. The transaction makes the delete
            // and all inserts take effect together.
            db.delete("apps", null, null);
            for (ResolveInfo ri : infos) {
                String title = String.valueOf(ri.loadLabel(pm));
                ContentValues v = new ContentValues();
                v.put("packagename", ri.activityInfo.packageName);
                v.put("title", title);
                v.put("t9", toT9(title));
                v.put("initials", initials(title));
                db.insert("apps", null, v);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public Cursor search(String digits) {
        sync();
        return getReadableDatabase().rawQuery(
                "SELECT DISTINCT packagename FROM apps WHERE t9 LIKE ? OR initials LIKE ? ORDER BY title",
                new String[]{"%" + digits + "%", digits + "%"});
    }
}
