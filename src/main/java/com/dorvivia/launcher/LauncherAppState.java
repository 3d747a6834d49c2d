package com.dorvivia.launcher;

import android.content.ContentProviderClient;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * The launcher's process-wide state: icon cache, model, grid and the database provider.
 */
public class LauncherAppState {
    private static Context sContext;
    private static LauncherAppState sInstance;
    private static LauncherProvider sLauncherProvider;

    private final IconCache mIconCache;
    private final LauncherModel mModel;
    private final DynamicGrid mDynamicGrid;

    /** Sets the process's context; a new one (a new process under a test host) starts a new state. */
    public static synchronized void setApplicationContext(Context context) {
        Context app = context.getApplicationContext();
        if (sContext != app) {
            sInstance = null;
            sLauncherProvider = null;
        }
        sContext = app;
    }

    /** Null until the application context is set. */
    public static synchronized LauncherAppState getInstance() {
        if (sInstance == null && sContext != null) {
            sInstance = new LauncherAppState();
        }
        return sInstance;
    }

    private LauncherAppState() {
        mIconCache = new IconCache(sContext);
        mDynamicGrid = new DynamicGrid(sContext);
        mModel = new LauncherModel(this, mIconCache);
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addAction(Intent.ACTION_PACKAGE_CHANGED);
        filter.addDataScheme("package");
        sContext.registerReceiver(mModel, filter);
    }

    public Context getContext() {
        return sContext;
    }

    public IconCache getIconCache() {
        return mIconCache;
    }

    public LauncherModel getModel() {
        return mModel;
    }

    public DynamicGrid getDynamicGrid() {
        return mDynamicGrid;
    }

    static void setLauncherProvider(LauncherProvider provider) {
        sLauncherProvider = provider;
    }

    /** The database provider of this process; asking the resolver for it creates it if needed. */
    public static LauncherProvider getLauncherProvider() {
        if (sLauncherProvider == null && sContext != null) {
            ContentProviderClient client = sContext.getContentResolver()
                    .acquireContentProviderClient(LauncherProvider.AUTHORITY);
            if (client != null) {
                sLauncherProvider = (LauncherProvider) client.getLocalContentProvider();
                client.close();
            }
        }
        return sLauncherProvider;
    }

    /** Registers the launcher with the model, which binds to it from then on. */
    LauncherModel setLauncher(Launcher launcher) {
        mModel.initialize(launcher);
        return mModel;
    }
}
