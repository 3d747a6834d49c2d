package com.telvaria.sdk.core.base;

import android.content.Context;

/**
 * The application context, kept at init for the SDK code that has none at hand.
 */
public final class AppContext {
    private static final AppContext INSTANCE = new AppContext();
    private Context context;

    public static AppContext getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }
}
