/*
 * Global flag for whether the app is in the background, set by ActivityCallbacks. Going to
 * background also stores the current time in milliseconds under the background_time preference.
 */
package com.calnevio.scences.component.lifecycle;

import android.content.Context;

import com.calnevio.scences.business.util.Prefs;

public final class ForegroundState {
    public static boolean inBackground;
    static {
        inBackground = false;
    }

    public static void setBackground(Context context, boolean background)  {
        inBackground = background;
        if (background) {
            Prefs.writePref(context, "background_time", System.currentTimeMillis());
        }
    }
}
