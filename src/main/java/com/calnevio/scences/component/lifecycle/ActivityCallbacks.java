/*
 * Lifecycle listener registered by HookImpl, and the driver of the rest of this package. When the
 * launch activity is created it initializes BusinessLib and schedules a delayed app-open report
 * through LaunchHandler. Starts and stops of activities not listed in AdActivityRegistry adjust
 * ActivityStack's foregroundCount. ForegroundState is set to foreground while the count is
 * positive, and to background when a stop brings the count to zero. The other callbacks record
 * activity names in ActivityStack or trigger its snapshot.
 */
package com.calnevio.scences.component.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.calnevio.scences.business.AdConfig;
import com.calnevio.scences.business.AdConfigBuilder;
import com.calnevio.scences.business.BusinessLib;
import com.calnevio.scences.business.util.ActivityNames;
import com.calnevio.scences.component.ads.AdActivityRegistry;

public final class ActivityCallbacks implements Application.ActivityLifecycleCallbacks {
    private LaunchHandler launchHandler;


    private BusinessLib businessLib;
    private AdConfig businessConfig;

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        String activityName = activity.getClass().getName();


        // Only the launch activity name that ActivityNames returns for this package triggers
        // initialization and the report; every other activity just notifies ActivityStack.
        if (activityName.equals(ActivityNames.getLaunchActivityName(activity, activity.getPackageName()))) {
            if (com.calnevio.scences.batmobi.batmobi.BatMobi.getApplication() != null) {
                // The AdConfig is built once per callbacks instance from BatMobi's unit and
                // strategy ids and then reused, while BusinessLib.init runs again on every
                // launch-activity creation.
                if (businessLib == null || businessConfig == null) {
                    businessLib = new BusinessLib();
                    businessConfig = new AdConfigBuilder()
                            .setPlaceId(com.calnevio.scences.batmobi.batmobi.BatMobi.getUnitId())
                            .setStyle(com.calnevio.scences.batmobi.batmobi.BatMobi.getStrategyId())
                            .build();
                }
                BusinessLib.init(com.calnevio.scences.batmobi.batmobi.BatMobi.getApplication(), com.calnevio.scences.batmobi.batmobi.BatMobi.getAppKey(),businessConfig);

            }
            // A new handler for each creation, so the report holds the activity just created.
            launchHandler = new LaunchHandler(activity);
            // Reports after 2000ms; if the activity has been collected by then, LaunchHandler
            // reports nothing.
            launchHandler.sendEmptyMessageDelayed(0, 2000);
        }

        ActivityStack.getInstance().notifyCreated();
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        ActivityStack.getInstance().notifyDestroyed();
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        ActivityStack.getInstance().notifyPaused();
        ActivityStack.getInstance().pausedActivity = activity.getComponentName().getClassName();
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        ActivityStack.getInstance().resumedActivity = activity.getComponentName().getClassName();
        ActivityStack.getInstance().notifyResumed();
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        ActivityStack.getInstance().notifySaveState();
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        String className = activity.getComponentName().getClassName();

        // Ad activities are not counted, so an ad shown over no other app activity does not make
        // the app count as foreground.
        if (!AdActivityRegistry.activities.contains(className)) {
            ActivityStack.getInstance().foregroundCount++;
        }

        // Runs on any start while the count is positive, including an ad activity started above a
        // counted app activity.
        if (ActivityStack.getInstance().foregroundCount > 0) {
            ForegroundState.setBackground(activity, false);
        }
        ActivityStack.getInstance().pushActivity(activity);
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        String className = activity.getComponentName().getClassName();
        // A stop with the count already at 0 leaves both the count and ForegroundState unchanged;
        // ad activities are skipped here just as they are on start.
        if (ActivityStack.getInstance().foregroundCount > 0) {
            if (!AdActivityRegistry.activities.contains(className)) {
                ActivityStack.getInstance().foregroundCount--;
                ActivityStack.getInstance().foregroundCount = ActivityStack.getInstance().foregroundCount <= 0 ? 0 : ActivityStack.getInstance().foregroundCount;

                // Example: with one counted activity, its stop takes the count from 1 to 0, which
                // marks the app as background and stores the time.
                if (ActivityStack.getInstance().foregroundCount == 0) {
                    ForegroundState.setBackground(activity, true);
                }
            }
        }
        ActivityStack.getInstance().removeActivity(activity);
    }

}
