/*
 * Keeps an in-memory copy of the launcher database in the static maps sBgWorkspaceItems,
 * sBgItemsIdMap and sAppsFolders, all guarded by sBgItemsIdMap's lock. It refreshes them on one
 * worker thread and passes copies to the Callbacks on the main thread. startLoader queues
 * loadAndBind, which loads the apps first so that loadWorkspace can drop app items whose component
 * is gone, then reads the widget providers and posts the bind. The static add, move and delete
 * methods write through the provider and mirror each change in the maps. initialize must run
 * first; with no callback, or one that has been collected, a bind does nothing.
 */
package com.dorvivia.launcher;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * Loads the desktop, dock and folder items from the launcher database and the installed apps from the package
 * manager on a worker thread, and binds them to the launcher on the main thread. Items of apps that are no longer
 * installed are removed from the database while loading; installs and removals reload the model.
 */
public class LauncherModel extends BroadcastReceiver {
    private static final String TAG = "Launcher.Model";

    /** What the model binds to: the Launcher. */
    public interface Callbacks {
        /**
         * Called first in each bind pass on the main thread, before bindScreens.
         */
        void startBinding();

        /**
         * count is one more than the highest desktop screen id that was loaded, so it is at least
         * 1.
         */
        void bindScreens(int count);

        /**
         * Called once with the first page and the dock, and once more with the remaining pages
         * when bindRemainingSynchronousPages runs.
         */
        void bindItems(List<ItemInfo> items);

        void finishBindingItems();

        void bindAllApplications(ArrayList<AppInfo> apps);

        /**
         * Receives the uninstalled package names; onReceive sends one name per broadcast.
         */
        void bindComponentsRemoved(HashSet<String> packageNames);
    }

    /** Picks items by their component; parent is the folder of a folder item, else null. */
    public interface ItemInfoFilter {
        boolean filterItem(ItemInfo parent, ItemInfo info, ComponentName cn);
    }

    /**
     * Created lazily by getWorkerLooper and created again if the thread has died. Every load runs
     * on this one thread, so loads run one after another and never at the same time.
     */
    private static HandlerThread sWorkerThread;
    private static Handler sWorker;

    /** Top-level desktop and dock items (folder contents are in their FolderInfo). */
    public static final ArrayList<ItemInfo> sBgWorkspaceItems = new ArrayList<>();
    /**
     * Holds every loaded item by id, folder contents included. Its monitor also guards
     * sBgWorkspaceItems and sAppsFolders.
     */
    static final HashMap<Long, ItemInfo> sBgItemsIdMap = new HashMap<>();
    /**
     * Holds folders by id. It can also hold a FolderInfo that loadWorkspace made for a container
     * id that only folder contents pointed to.
     */
    public static final HashMap<Long, FolderInfo> sAppsFolders = new HashMap<>();

    private final LauncherAppState mApp;
    public final IconCache mIconCache;
    public final AllAppsList mBgAllAppsList = new AllAppsList();
    /**
     * Every Callbacks call is posted through this main-thread handler.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Weak, so the model does not keep the launcher reachable. It stays null until initialize
     * runs.
     */
    private WeakReference<Callbacks> mCallbacks;
    /**
     * Written by loadWorkspace on the worker thread and read right after it on that same thread in
     * loadAndBind.
     */
    private int mScreenCount;

    LauncherModel(LauncherAppState app, IconCache iconCache) {
        mApp = app;
        mIconCache = iconCache;
    }

    /**
     * Synchronized so that two first calls cannot start two threads. sWorker is replaced together
     * with the thread, so it always posts to the live looper.
     */
    public static synchronized Looper getWorkerLooper() {
        if (sWorkerThread == null || !sWorkerThread.isAlive()) {
            sWorkerThread = new HandlerThread("launcher-loader");
            sWorkerThread.start();
            sWorker = new Handler(sWorkerThread.getLooper());
        }
        return sWorkerThread.getLooper();
    }

    /**
     * Calls getWorkerLooper only so that sWorker exists and belongs to a live thread.
     */
    private static Handler worker() {
        getWorkerLooper();
        return sWorker;
    }

    public void initialize(Callbacks callbacks) {
        mCallbacks = new WeakReference<>(callbacks);
    }

    /** Loads everything again on the worker thread, then binds it. */
    public void startLoader() {
        // Each call queues one full load. Calls made while a load is running wait behind it on the
        // worker thread; they are not merged.
        worker().post(this::loadAndBind);
    }

    /** Installs and updates reload the model; an uninstall removes the package's items and views. */
    @Override
    public void onReceive(Context context, Intent intent) {
        // The package name is the scheme-specific part of the package: data uri. It is null when
        // the intent carries no data.
        String pkg = intent.getData() == null ? null : intent.getData().getSchemeSpecificPart();
        Log.d(TAG, intent.getAction() + " " + pkg);
        // A newly installed app (not an update) gets the install popup
        if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction()) && pkg != null && !intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
            context.startService(new Intent(context, NewInstallNotifyService.class).putExtra("extra_pkg", pkg));
        }
        mIconCache.flush();
        // Everything except a real uninstall reloads fully. That covers installs, changes and
        // removals flagged EXTRA_REPLACING, which the platform sends during an update.
        if (!Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction()) || pkg == null
                || intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
            startLoader();
            return;
        }
        // On an uninstall only the app list is reloaded. The launcher drops the package's views
        // through bindComponentsRemoved before it gets the new list. The package's application
        // rows stay in the database until the next full load deletes them.
        final HashSet<String> removed = new HashSet<>();
        removed.add(pkg);
        worker().post(() -> {
            final ArrayList<AppInfo> apps = loadAllApps(mApp.getContext());
            mHandler.post(() -> {
                Callbacks cb = mCallbacks == null ? null : mCallbacks.get();
                if (cb != null) {
                    cb.bindComponentsRemoved(removed);
                    cb.bindAllApplications(apps);
                }
            });
        });
    }

    /** The items (folder contents included) whose component the filter picks. */
    static ArrayList<ItemInfo> filterItemInfos(Collection<ItemInfo> infos, ItemInfoFilter filter) {
        // Only ShortcutInfo and FolderInfo items are examined; widgets and items without a
        // component are skipped. A folder itself is never returned: only its matching contents
        // are, with the folder passed in as parent.
        ArrayList<ItemInfo> filtered = new ArrayList<>();
        for (ItemInfo i : infos) {
            if (i instanceof ShortcutInfo) {
                ComponentName cn = ((ShortcutInfo) i).intent.getComponent();
                if (cn != null && filter.filterItem(null, i, cn)) {
                    filtered.add(i);
                }
            } else if (i instanceof FolderInfo) {
                for (ShortcutInfo s : ((FolderInfo) i).contents) {
                    ComponentName cn = s.intent.getComponent();
                    if (cn != null && filter.filterItem(i, s, cn)) {
                        filtered.add(s);
                    }
                }
            }
        }
        return filtered;
    }

    private void loadAndBind() {
        Context context = mApp.getContext();
        LauncherProvider provider = LauncherAppState.getLauncherProvider();
        // provider is null until the provider has been created; in that case this pass skips the
        // default-layout check.
        if (provider != null) {
            provider.loadDefaultFavoritesIfNecessary();
        }
        // Apps load first because their components form the installed set that loadWorkspace
        // checks app items against.
        final ArrayList<AppInfo> apps = loadAllApps(context);
        HashSet<ComponentName> installed = new HashSet<>();
        for (AppInfo app : apps) {
            installed.add(app.componentName);
        }
        loadWorkspace(context, installed);
        loadWidgetProviders(context);
        final ArrayList<ItemInfo> items;
        // The copy is taken under the lock, so the posted bind never iterates the shared list
        // while a later load clears it.
        synchronized (sBgItemsIdMap) {
            items = new ArrayList<>(sBgWorkspaceItems);
        }
        // Copied to a local so that the posted runnable does not read a field that a later load
        // may overwrite.
        final int screens = mScreenCount;
        mHandler.post(() -> {
            Callbacks cb = mCallbacks == null ? null : mCallbacks.get();
            if (cb == null) {
                return;
            }
            cb.startBinding();
            cb.bindScreens(screens);
            // The first page and the dock now, the other pages once the launcher asks for them
            ArrayList<ItemInfo> first = new ArrayList<>();
            final ArrayList<ItemInfo> rest = new ArrayList<>();
            // Dock items with any screenId, and desktop items on screen 0, go into first. For
            // example, a desktop item on screen 2 goes into rest.
            for (ItemInfo item : items) {
                (item.container == ItemInfo.CONTAINER_DESKTOP && item.screenId != 0 ? rest : first).add(item);
            }
            cb.bindItems(first);
            // The rest is only queued here. It is bound when bindRemainingSynchronousPages runs,
            // not in this pass.
            synchronized (mDeferredBindRunnables) {
                mDeferredBindRunnables.add(() -> cb.bindItems(rest));
            }
            cb.finishBindingItems();
            // The all-apps list is bound last, after finishBindingItems.
            cb.bindAllApplications(apps);
        });
    }

    /**
     * Lists every MAIN/LAUNCHER activity, so an app with two launcher activities gives two
     * entries.
     */
    private ArrayList<AppInfo> loadAllApps(Context context) {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> infos = context.getPackageManager().queryIntentActivities(main, 0);
        ArrayList<AppInfo> apps = new ArrayList<>();
        for (ResolveInfo info : infos) {
            apps.add(new AppInfo(info, mIconCache));
        }
        // The data list is replaced in place under its own lock, so a reader that takes the same
        // lock sees either the old list or the new one, never a mix.
        synchronized (mBgAllAppsList) {
            mBgAllAppsList.data.clear();
            mBgAllAppsList.data.addAll(apps);
        }
        return apps;
    }

    private void loadWorkspace(Context context, HashSet<ComponentName> installed) {
        ContentResolver cr = context.getContentResolver();
        ArrayList<Long> removed = new ArrayList<>();
        ArrayList<ShortcutInfo> inFolders = new ArrayList<>();
        // The maps are cleared and rebuilt, query included, under one lock, so no other thread
        // that takes the lock sees them half filled.
        synchronized (sBgItemsIdMap) {
            sBgWorkspaceItems.clear();
            sBgItemsIdMap.clear();
            sAppsFolders.clear();
            int maxScreen = 0;
            // The column indexes used below follow this projection: 0 _id, 1 title, 2 intent, 3
            // container, 4 screen, 5 cellX, 6 cellY, 7 spanX, 8 spanY, 9 itemType, 10 appWidgetId
            // and 11 icon.
            Cursor c = cr.query(LauncherProvider.CONTENT_URI, new String[]{"_id", "title", "intent", "container",
                    "screen", "cellX", "cellY", "spanX", "spanY", "itemType", "appWidgetId", "icon"},
                    null, null, null);
            try {
                while (c != null && c.moveToNext()) {
                    ItemInfo item;
                    int itemType = c.getInt(9);
                    long id = c.getLong(0);
                    if (itemType == ItemInfo.ITEM_TYPE_APPLICATION || itemType == ItemInfo.ITEM_TYPE_SHORTCUT) {
                        Intent intent;
                        try {
                            // Rows whose intent cannot be parsed are queued for deletion and are
                            // not loaded.
                            intent = Intent.parseUri(c.getString(2), 0);
                        } catch (URISyntaxException | NullPointerException e) {
                            removed.add(id);
                            continue;
                        }
                        ComponentName cn = intent.getComponent();
                        ShortcutInfo info;
                        if (itemType == ItemInfo.ITEM_TYPE_APPLICATION) {
                            // An app item needs a component in the installed set; otherwise its
                            // row is deleted after the loop.
                            if (cn == null || !installed.contains(cn)) {
                                removed.add(id);
                                continue;
                            }
                            info = new ShortcutInfo(cn, mIconCache);
                            // Only when an icon blob is stored are the stored title and the
                            // decoded icon used. Otherwise the ShortcutInfo keeps what its
                            // constructor gave it.
                            byte[] edited = c.getBlob(11);
                            if (edited != null) {
                                info.title = c.getString(1);
                                info.setIcon(BitmapFactory.decodeByteArray(edited, 0, edited.length));
                            }
                        } else {
                            // A shortcut always takes the stored title, and takes the cache's
                            // default icon when no blob is stored.
                            info = new ShortcutInfo();
                            info.title = c.getString(1);
                            byte[] icon = c.getBlob(11);
                            info.setIcon(icon == null ? mIconCache.getDefaultIcon()
                                    : BitmapFactory.decodeByteArray(icon, 0, icon.length));
                        }
                        info.intent = intent;
                        item = info;
                    } else if (itemType == ItemInfo.ITEM_TYPE_FOLDER || itemType == ItemInfo.ITEM_TYPE_PRIVATE_FOLDER) {
                        // findOrMakeFolder keeps one FolderInfo per id, and after the loop the
                        // contents are attached to that same object.
                        FolderInfo folder = findOrMakeFolder(id);
                        folder.itemType = itemType;
                        folder.title = c.getString(1);
                        item = folder;
                    } else if (itemType == ItemInfo.ITEM_TYPE_APPWIDGET || itemType == ItemInfo.ITEM_TYPE_KK_WIDGET) {
                        // Widgets keep only their appWidgetId and type. Rows of any other itemType
                        // are skipped but not deleted.
                        item = new LauncherAppWidgetInfo(c.getInt(10), itemType);
                    } else {
                        continue;
                    }
                    item.id = id;
                    item.container = c.getLong(3);
                    item.screenId = c.getLong(4);
                    item.cellX = c.getInt(5);
                    item.cellY = c.getInt(6);
                    // A stored span of 0 or less is read as 1.
                    item.spanX = Math.max(1, c.getInt(7));
                    item.spanY = Math.max(1, c.getInt(8));
                    sBgItemsIdMap.put(id, item);
                    // Only desktop and dock items are top level. App and shortcut items in other
                    // containers are held back and attached to their folder once all rows are
                    // read, so the order of the rows does not matter.
                    if (item.container == ItemInfo.CONTAINER_DESKTOP || item.container == ItemInfo.CONTAINER_HOTSEAT) {
                        sBgWorkspaceItems.add(item);
                        if (item.container == ItemInfo.CONTAINER_DESKTOP) {
                            // Only desktop items count toward pages. For example, items on screens
                            // 0 and 3 give mScreenCount 4, and no desktop items at all give 1.
                            maxScreen = (int) Math.max(maxScreen, item.screenId);
                        }
                    } else if (item instanceof ShortcutInfo) {
                        inFolders.add((ShortcutInfo) item);
                    }
                }
            } finally {
                if (c != null) {
                    c.close();
                }
            }
            for (ShortcutInfo info : inFolders) {
                // If a content item's container has no folder row, a FolderInfo is made for it
                // here. That folder goes into sAppsFolders only, not into sBgWorkspaceItems or
                // sBgItemsIdMap.
                findOrMakeFolder(info.container).contents.add(info);
            }
            mScreenCount = maxScreen + 1;
        }
        // Deletes run after the cursor is closed and outside the lock.
        for (long id : removed) {
            Log.d(TAG, "Removing item " + id + " of an app that is not installed");
            cr.delete(LauncherProvider.getContentUri(id), null, null);
        }
    }

    /**
     * The caller must hold the sBgItemsIdMap lock, because this method writes sAppsFolders without
     * taking it.
     */
    private static FolderInfo findOrMakeFolder(long id) {
        FolderInfo folder = sAppsFolders.get(id);
        if (folder == null) {
            folder = new FolderInfo();
            folder.id = id;
            sAppsFolders.put(id, folder);
        }
        return folder;
    }

    public static FolderInfo findFolderById(long id) {
        synchronized (sBgItemsIdMap) {
            return sAppsFolders.get(id);
        }
    }

    /** Adds the item to the database at the given place, giving it a new id. */
    public static void addItemToDatabase(Context context, ItemInfo item, long container, long screenId, int cellX,
            int cellY) {
        item.container = container;
        item.screenId = screenId;
        item.cellX = cellX;
        item.cellY = cellY;
        LauncherProvider provider = LauncherAppState.getLauncherProvider();
        // The provider must already be created. _id is put after onAddToDatabase so that the new
        // id replaces any _id that call wrote.
        item.id = provider.generateNewItemId();
        ContentValues values = new ContentValues();
        item.onAddToDatabase(values);
        values.put("_id", item.id);
        context.getContentResolver().insert(LauncherProvider.CONTENT_URI, values);
        // The maps change only after the insert. An item whose container is a folder id missing
        // from sAppsFolders goes only into sBgItemsIdMap.
        synchronized (sBgItemsIdMap) {
            sBgItemsIdMap.put(item.id, item);
            if (item instanceof FolderInfo) {
                sAppsFolders.put(item.id, (FolderInfo) item);
            }
            if (container == ItemInfo.CONTAINER_DESKTOP || container == ItemInfo.CONTAINER_HOTSEAT) {
                sBgWorkspaceItems.add(item);
            } else if (item instanceof ShortcutInfo && sAppsFolders.containsKey(container)
                    && !sAppsFolders.get(container).contents.contains(item)) {
                sAppsFolders.get(container).contents.add((ShortcutInfo) item);
            }
        }
    }

    /** Adds a new item, or moves one that is already in the database. */
    public static void addOrMoveItemInDatabase(Context context, ItemInfo item, long container, long screenId,
            int cellX, int cellY) {
        // If either field equals NO_ID, the item counts as not yet stored and takes the insert
        // path.
        if (item.container == ItemInfo.NO_ID || item.id == ItemInfo.NO_ID) {
            addItemToDatabase(context, item, container, screenId, cellX, cellY);
            return;
        }
        synchronized (sBgItemsIdMap) {
            // Only the top-level list changes here. A move leaves both sBgItemsIdMap and the
            // folders' contents lists as they were.
            boolean topLevel = container == ItemInfo.CONTAINER_DESKTOP || container == ItemInfo.CONTAINER_HOTSEAT;
            if (topLevel && !sBgWorkspaceItems.contains(item)) {
                sBgWorkspaceItems.add(item);
            } else if (!topLevel) {
                sBgWorkspaceItems.remove(item);
            }
        }
        item.container = container;
        item.screenId = screenId;
        item.cellX = cellX;
        item.cellY = cellY;
        // Only the four placement columns are written; spans and the other columns keep their
        // stored values.
        ContentValues values = new ContentValues();
        values.put("container", container);
        values.put("screen", screenId);
        values.put("cellX", cellX);
        values.put("cellY", cellY);
        updateItemInDatabaseHelper(context, values, item.id);
    }

    public static void updateItemInDatabaseHelper(Context context, ContentValues values, long itemId) {
        context.getContentResolver().update(LauncherProvider.getContentUri(itemId), values, null, null);
    }

    /** Removes the item (and a folder's contents) from the database. */
    public static void deleteItemFromDatabase(Context context, ItemInfo item) {
        ContentResolver cr = context.getContentResolver();
        cr.delete(LauncherProvider.getContentUri(item.id), null, null);
        synchronized (sBgItemsIdMap) {
            sBgItemsIdMap.remove(item.id);
            sBgWorkspaceItems.remove(item);
            // A folder's content rows are deleted one by one along with it. Deleting a single
            // content item also removes it from its folder's list.
            if (item instanceof FolderInfo) {
                sAppsFolders.remove(item.id);
                for (ShortcutInfo info : ((FolderInfo) item).contents) {
                    cr.delete(LauncherProvider.getContentUri(info.id), null, null);
                    sBgItemsIdMap.remove(info.id);
                }
            } else if (sAppsFolders.containsKey(item.container) && item instanceof ShortcutInfo) {
                sAppsFolders.get(item.container).contents.remove(item);
            }
        }
    }

    // Edit screen
    /** The stored intent URI of the item, or null. */
    public static String queryMyWidgetIconIntent(Context context, long id) {
        return queryColumn(context, id, "intent");
    }

    /** The stored icon resource name ("package:type/name") of the item, or null. */
    public static String queryMyWidgetIcon(Context context, long id) {
        return queryColumn(context, id, "iconResource");
    }

    /**
     * Returns the first row's value, or null when there is no row.
     */
    private static String queryColumn(Context context, long id, String column) {
        Cursor c = context.getContentResolver().query(LauncherProvider.getContentUri(id), new String[]{column},
                null, null, null);
        try {
            return c != null && c.moveToFirst() ? c.getString(0) : null;
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    // The most-used and private folders, by the ids kept in the default preferences
    private static boolean isFolderPresent(String key) {
        // The preference holds a folder id, or -1 when unset. The folder counts only if it is
        // loaded and also top level on the desktop or dock.
        Context c = LauncherAppState.getInstance().getContext();
        long id = android.preference.PreferenceManager.getDefaultSharedPreferences(c).getLong(key, -1);
        synchronized (sBgItemsIdMap) {
            return id != -1 && sAppsFolders.containsKey(id) && sBgWorkspaceItems.contains(sAppsFolders.get(id));
        }
    }

    static void setSpecialFolderId(String key, long id) {
        Context c = LauncherAppState.getInstance().getContext();
        android.preference.PreferenceManager.getDefaultSharedPreferences(c).edit().putLong(key, id).apply();
    }

    public static boolean isHavePrivateFolder() {
        return isFolderPresent("pref_private_folder_id");
    }

    public static boolean isHaveMostUseFolder() {
        return isFolderPresent("pref_most_use_folder_id");
    }

    // For LauncherBroadcastReceiver
    /** The widget providers of each package, filled when the widget list is read. */
    public static final HashMap<String, java.util.List<android.appwidget.AppWidgetProviderInfo>> sWidgetCache =
            new HashMap<>();

    /**
     * Providers are grouped by package in a local map and then swapped into sWidgetCache under its
     * lock, so readers that lock it never see a half-built cache. Each entry is a
     * LauncherAppWidgetProviderInfo copy.
     */
    private static void loadWidgetProviders(Context context) {
        HashMap<String, List<android.appwidget.AppWidgetProviderInfo>> providers = new HashMap<>();
        for (android.appwidget.AppWidgetProviderInfo info
                : android.appwidget.AppWidgetManager.getInstance(context).getInstalledProviders()) {
            String pkg = info.provider.getPackageName();
            if (!providers.containsKey(pkg)) {
                providers.put(pkg, new ArrayList<android.appwidget.AppWidgetProviderInfo>());
            }
            providers.get(pkg).add(LauncherAppWidgetProviderInfo.fromProviderInfo(info));
        }
        synchronized (sWidgetCache) {
            sWidgetCache.clear();
            sWidgetCache.putAll(providers);
        }
    }

    /** Forgets the stored desktop ad after a day, so a fresh one is fetched. */
    public static void checkDesktopBatAdIcon() {
        Context c = LauncherAppState.getInstance().getContext();
        String json = com.dorvivia.launcher.setting.data.SettingData.getDesktopAdInfo(c, "kk_ad_first");
        try {
            // A stored value older than 86,400,000 ms is cleared. A value without icon_update
            // reads as 0 and is cleared too, unparsable JSON is cleared in the catch, and a null
            // value is left alone.
            if (json != null && System.currentTimeMillis()
                    - new org.json.JSONObject(json).optLong("icon_update") > 24 * 60 * 60 * 1000L) {
                com.dorvivia.launcher.setting.data.SettingData.setDesktopAdInfo(c, "kk_ad_first", null);
            }
        } catch (org.json.JSONException e) {
            com.dorvivia.launcher.setting.data.SettingData.setDesktopAdInfo(c, "kk_ad_first", null);
        }
    }

    // Pages bound after the first one
    private final ArrayList<Runnable> mDeferredBindRunnables = new ArrayList<>();

    /** Binds the items of the pages the loader left for after the first page. */
    public void bindRemainingSynchronousPages() {
        // The runnables are taken and the list emptied under the lock, then run outside it, so
        // each runs once and a runnable can queue more without blocking.
        ArrayList<Runnable> runs;
        synchronized (mDeferredBindRunnables) {
            runs = new ArrayList<>(mDeferredBindRunnables);
            mDeferredBindRunnables.clear();
        }
        for (Runnable r : runs) {
            r.run();
        }
    }
}
