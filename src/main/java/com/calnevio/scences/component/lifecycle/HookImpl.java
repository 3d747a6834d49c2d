/*
 * Each register call registers a new ActivityCallbacks with the Application, and every registered
 * instance updates the same ActivityStack and ForegroundState.
 */
package com.calnevio.scences.component.lifecycle;

import android.app.Application;

public final class HookImpl implements ApplicationHook {
    private ActivityCallbacks callbacks;

    @Override
    public final void register(Application application) {
        callbacks = new ActivityCallbacks();
        application.registerActivityLifecycleCallbacks(callbacks);
    }
}
