/*
 * Contract for attaching activity lifecycle tracking to an Application, implemented by HookImpl.
 */
package com.calnevio.scences.component.lifecycle;

import android.app.Application;

public interface ApplicationHook {
    void register(Application application);
}
