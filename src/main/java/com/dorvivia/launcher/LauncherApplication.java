package com.dorvivia.launcher;

import android.app.Application;

import com.calnevio.scences.batmobi.batmobi.AdConfigBuilder;
import com.calnevio.scences.batmobi.batmobi.BatMobi;
import com.calnevio.scences.component.lifecycle.HookHolder;
import com.welrovan.atop.launcher.R;

/**
 * The app's Application: starts the ad scenes SDK (statistics, strategy, scenes, home-key watcher)
 * and its activity lifecycle hook.
 */
public class LauncherApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        BatMobi.init(this, getString(R.string.scenes_channel),
                new AdConfigBuilder().setAppKey(getString(R.string.scenes_app_key)).build());
        HookHolder.getHook().register(this);
    }
}
