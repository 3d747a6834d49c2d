/*
 * Serves the favorites table of launcher.db through the ContentResolver, either the whole table or
 * one row addressed as favorites/<id>, and notifies observers of the given uri after each change.
 * Item ids come from an in-memory counter seeded from the largest stored _id, so rows added by
 * insert, by LauncherModel and by the default layout share one sequence. Creating the table sets a
 * preference flag. loadDefaultFavoritesIfNecessary, which the loader calls, sees that flag, fills
 * the table from the layout XML and clears the flag, so the layout loads once per new database.
 * onCreate also registers the provider with LauncherAppState so the model can reach its id
 * counter.
 */
package com.dorvivia.launcher;

import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.util.Log;

import com.welrovan.atop.launcher.R;

import org.xmlpull.v1.XmlPullParser;


/**
 * The launcher database: the favorites table holds every desktop, dock and folder item. On the first run it is
 * filled from the default layout in res/xml/default_workspace.xml, with the apps of that layout that are installed.
 */
public class LauncherProvider extends ContentProvider {
    private static final String TAG = "LauncherProvider";
    public static final String AUTHORITY = "com.welrovan.atop.launcher.settings";
    static final String TABLE_FAVORITES = "favorites";
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + TABLE_FAVORITES);
    static final String PREFS = "com.welrovan.atop.launcher.prefs";
    /**
     * Set by DatabaseHelper.onCreate and removed once the default layout has been loaded.
     */
    private static final String EMPTY_DATABASE_CREATED = "EMPTY_DATABASE_CREATED";

    private DatabaseHelper mOpenHelper;

    static Uri getContentUri(long id) {
        return Uri.withAppendedPath(CONTENT_URI, String.valueOf(id));
    }

    @Override
    public boolean onCreate() {
        mOpenHelper = new DatabaseHelper(getContext());
        // The model reaches this instance through LauncherAppState, not the resolver, to take ids
        // and to load the default layout.
        LauncherAppState.setLauncherProvider(this);
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /** Adds the item id of a favorites/<id> uri to the selection, as a parameter. */
    private static String[] withId(Uri uri, String selection, String[] args, String[] outWhere) {
        // outWhere carries the second result back. For example, favorites/42 with selection
        // title=? and args {"A"} becomes _id=? AND (title=?) with args {"42","A"}. A uri without
        // an id keeps both as given.
        outWhere[0] = selection;
        if (uri.getPathSegments().size() < 2) {
            return args;
        }
        outWhere[0] = "_id=?" + (selection == null || selection.isEmpty() ? "" : " AND (" + selection + ")");
        String[] all = new String[(args == null ? 0 : args.length) + 1];
        all[0] = uri.getLastPathSegment();
        if (args != null) {
            System.arraycopy(args, 0, all, 1, args.length);
        }
        return all;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        String[] where = new String[1];
        String[] a = withId(uri, selection, args, where);
        Cursor c = mOpenHelper.getReadableDatabase().query(TABLE_FAVORITES, projection, where[0], a, null, null,
                sortOrder);
        // Lets the cursor's observers hear the notifyChange calls that writes to this uri send.
        c.setNotificationUri(getContext().getContentResolver(), uri);
        return c;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Callers may pass their own _id, as LauncherModel does. Otherwise one is taken from the
        // shared counter, which keeps the counter ahead of the stored ids.
        if (!values.containsKey("_id")) {
            values.put("_id", generateNewItemId());
        }
        long id = mOpenHelper.getWritableDatabase().insert(TABLE_FAVORITES, null, values);
        // SQLite's insert returns -1 on failure; the caller then gets null and nothing is
        // notified.
        if (id < 0) {
            return null;
        }
        // Notifies the uri that was passed in, not the new row's uri.
        getContext().getContentResolver().notifyChange(uri, null);
        return getContentUri(id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        String[] where = new String[1];
        String[] a = withId(uri, selection, args, where);
        int count = mOpenHelper.getWritableDatabase().delete(TABLE_FAVORITES, where[0], a);
        if (count > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        String[] where = new String[1];
        String[] a = withId(uri, selection, args, where);
        int count = mOpenHelper.getWritableDatabase().update(TABLE_FAVORITES, values, where[0], a);
        if (count > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return count;
    }

    /** Hands out a new item id. */
    public long generateNewItemId() {
        return mOpenHelper.generateNewItemId();
    }

    /** The id that the next new item will get, without taking it. */
    public long getNextNewItemId() {
        return mOpenHelper.peekNewItemId();
    }

    /** On the first run after the database was created, loads the default layout into it. */
    public synchronized void loadDefaultFavoritesIfNecessary() {
        // Opening the database runs DatabaseHelper.onCreate for a new database, which sets the
        // flag read just below.
        mOpenHelper.getWritableDatabase();
        SharedPreferences sp = getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (sp.getBoolean(EMPTY_DATABASE_CREATED, false)) {
            mOpenHelper.loadFavorites(mOpenHelper.getWritableDatabase(), R.xml.default_workspace);
            // commit writes the flag's removal before returning, and the method is synchronized,
            // so two calls on this provider cannot both add the layout.
            sp.edit().remove(EMPTY_DATABASE_CREATED).commit();
        }
    }

    private static final class DatabaseHelper extends SQLiteOpenHelper {
        private final Context mContext;
        /**
         * -1 means the maximum has not been read yet; initMaxItemId fills it on first use.
         */
        private long mMaxItemId = -1;

        DatabaseHelper(Context context) {
            // Database version 1, and onUpgrade is empty.
            super(context, "launcher.db", null, 1);
            mContext = context;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // appWidgetId defaults to -1 and iconType to 0 when an insert leaves them out.
            db.execSQL("CREATE TABLE favorites (_id INTEGER PRIMARY KEY, title TEXT, intent TEXT, "
                    + "container INTEGER, screen INTEGER, cellX INTEGER, cellY INTEGER, spanX INTEGER, "
                    + "spanY INTEGER, itemType INTEGER, appWidgetId INTEGER NOT NULL DEFAULT -1, icon BLOB, "
                    + "iconType INTEGER NOT NULL DEFAULT 0, iconResource TEXT)");
            // A new table is empty, so the counter starts at 0 without a query, and the first id
            // handed out is 1.
            mMaxItemId = 0;
            mContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                    .putBoolean(EMPTY_DATABASE_CREATED, true).commit();
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }

        private synchronized void initMaxItemId() {
            if (mMaxItemId < 0) {
                Cursor c = getReadableDatabase().rawQuery("SELECT MAX(_id) FROM favorites", null);
                mMaxItemId = c.moveToNext() ? c.getLong(0) : 0;
                c.close();
            }
        }

        synchronized long generateNewItemId() {
            initMaxItemId();
            // Pre-increment: with a largest stored id of 7, this returns 8 and the next call
            // returns 9.
            return ++mMaxItemId;
        }

        synchronized long peekNewItemId() {
            initMaxItemId();
            // Returns the same number generateNewItemId would return next, without advancing the
            // counter.
            return mMaxItemId + 1;
        }

        /** Reads the layout: favorite elements name an app by packageName (and className), folder elements
         * hold favorites, shortcut elements name one of the launcher's own actions by host, title and icon;
         * container is -100 (desktop) or -101 (dock). Apps that are not installed are left out. */
        void loadFavorites(SQLiteDatabase db, int layout) {
            PackageManager pm = mContext.getPackageManager();
            // The parser is closed automatically. Any exception stops parsing, and the rows
            // already inserted stay.
            try (XmlResourceParser parser = mContext.getResources().getXml(layout)) {
                ContentValues folder = null;
                long folderId = -1;
                int folderItems = 0;
                int type;
                while ((type = parser.next()) != XmlPullParser.END_DOCUMENT) {
                    String name = parser.getName();
                    // A folder left with no installed apps has its row deleted, so the layout adds
                    // no empty folders.
                    if (type == XmlPullParser.END_TAG && "folder".equals(name)) {
                        if (folderItems == 0) {
                            db.delete(TABLE_FAVORITES, "_id=?", new String[]{String.valueOf(folderId)});
                        }
                        folder = null;
                        continue;
                    }
                    // The root favorites element and every event that is not a start tag are
                    // skipped.
                    if (type != XmlPullParser.START_TAG || "favorites".equals(name)) {
                        continue;
                    }
                    ContentValues v = new ContentValues();
                    // Children of a folder use its id as their container. Top-level elements
                    // default to -100, the desktop.
                    v.put("container", folder != null ? folderId
                            : Long.parseLong(attr(parser, "container", "-100")));
                    v.put("screen", Long.parseLong(attr(parser, "screen", "0")));
                    v.put("cellX", Integer.parseInt(attr(parser, "x", "0")));
                    v.put("cellY", Integer.parseInt(attr(parser, "y", "0")));
                    // Every layout item is placed as one cell by one cell.
                    v.put("spanX", 1);
                    v.put("spanY", 1);
                    if ("folder".equals(name)) {
                        // The folder row is inserted before its children so they have an id to
                        // point to. folder holds its values to mark that parsing is inside a
                        // folder.
                        folderId = generateNewItemId();
                        folderItems = 0;
                        v.put("_id", folderId);
                        v.put("itemType", ItemInfo.ITEM_TYPE_FOLDER);
                        v.put("title", attr(parser, "title", ""));
                        db.insert(TABLE_FAVORITES, null, v);
                        folder = v;
                    } else if ("favorite".equals(name)) {
                        ComponentName cn = resolve(pm, attr(parser, "packageName", null),
                                attr(parser, "className", null));
                        if (cn == null) {
                            continue;
                        }
                        if (folder != null) {
                            // Inside a folder, cellX is the position in the folder, counted over
                            // installed apps only. For example, if the second of three listed apps
                            // is missing, the other two get 0 and 1.
                            v.put("cellX", folderItems++);
                        }
                        v.put("_id", generateNewItemId());
                        v.put("itemType", ItemInfo.ITEM_TYPE_APPLICATION);
                        v.put("intent", ShortcutInfo.makeLaunchIntent(cn).toUri(0));
                        // The title is read from the resolved activity's label at load time.
                        v.put("title", String.valueOf(pm.getActivityInfo(cn, 0).loadLabel(pm)));
                        db.insert(TABLE_FAVORITES, null, v);
                    } else if ("shortcut".equals(name)) {
                        v.put("_id", generateNewItemId());
                        v.put("itemType", ItemInfo.ITEM_TYPE_SHORTCUT);
                        v.put("intent", com.dorvivia.launcher.util.AppUtil.getIntentURI(mContext.getPackageName(),
                                attr(parser, "host", "")).toUri(0));
                        // title and icon are read as resource ids, not as literal text.
                        v.put("title", mContext.getString(parser.getAttributeResourceValue(null, "title", 0)));
                        v.put("icon", Utilities.flattenBitmap(Utilities.createIconBitmap(mContext.getResources()
                                .getDrawable(parser.getAttributeResourceValue(null, "icon", 0), null), mContext)));
                        db.insert(TABLE_FAVORITES, null, v);
                    }
                }
            } catch (Exception e) {
                Log.w(TAG, "Got exception parsing the default layout.", e);
            }
        }

        /**
         * Returns def when the attribute is absent.
         */
        private static String attr(XmlResourceParser parser, String name, String def) {
            String v = parser.getAttributeValue(null, name);
            return v == null ? def : v;
        }

        /**
         * With a className, that exact activity must exist. With only a packageName, the package's
         * launch activity is used. Returning null leaves the favorite out.
         */
        private static ComponentName resolve(PackageManager pm, String pkg, String cls) {
            if (pkg == null) {
                return null;
            }
            if (cls != null) {
                ComponentName cn = new ComponentName(pkg, cls);
                try {
                    pm.getActivityInfo(cn, 0);
                    return cn;
                } catch (PackageManager.NameNotFoundException e) {
                    return null;
                }
            }
            Intent launch = pm.getLaunchIntentForPackage(pkg);
            return launch == null ? null : launch.getComponent();
        }
    }
}
