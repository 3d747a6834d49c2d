/*
 * Converts dp to pixels and reads the display height.
 */
package com.calnevio.scences.wifi.util;

import android.content.Context;
import android.content.res.Resources;

/**
 * Screen sizes for the wifi overlay.
 */
public final class ScreenUtils {
    public static int toPx(float dp, Context context) {
        // Rounds to the nearest pixel: 16 dp at a density of 2.75 gives 44.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int getScreenHeight() {
        // Uses the system resources, so no context is needed.
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}
