/*
 * Lazily created, unsynchronized singleton holding the application Context. getAppContext returns
 * null until setAppContext has run. Keeping the application context rather than the passed one
 * avoids holding on to an Activity.
 */
package com.calnevio.scences.component;

import android.content.Context;

public final class AppContext {
    private static AppContext instance;
    private Context appContext;

    private AppContext() {
    }

    public static AppContext getInstance() {
        if (instance == null) {
            instance = new AppContext();
        }
        return instance;
    }

    public final void setAppContext(Context context) {
        appContext = context.getApplicationContext();
    }

    public final Context getAppContext() {
        return appContext;
    }

}
