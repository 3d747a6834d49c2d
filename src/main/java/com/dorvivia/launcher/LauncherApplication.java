package com.dorvivia.launcher;

import android.app.Application;
import android.content.Context;

/**
 * The launcher's Application: sets up the process-wide launcher state before any activity starts.
 */
public class LauncherApplication extends Application {
    private static Context sContext;

    public static Context getContext() {
        return sContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = this;
        LauncherAppState.setApplicationContext(this);
        LauncherAppState.getInstance();
    }
}
