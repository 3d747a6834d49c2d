package com.dorvivia.launcher;

import android.app.Application;
import android.content.Context;

import com.calnevio.scences.batmobi.batmobi.AdConfigBuilder;
import com.calnevio.scences.batmobi.batmobi.BatMobi;
import com.calnevio.scences.component.lifecycle.HookHolder;
import com.welrovan.atop.launcher.R;

/**
 * The launcher's Application: sets up the process-wide launcher state before any activity starts, and starts
 * the ad scenes SDK (statistics, strategy, scenes, home-key watcher) and its activity lifecycle hook.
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
        BatMobi.init(this, getString(R.string.scenes_channel),
                new AdConfigBuilder().setAppKey(getString(R.string.scenes_app_key)).build());
        HookHolder.getHook().register(this);
        com.charging.model.ChargingManager.getInstance().init(this);
    }
}
