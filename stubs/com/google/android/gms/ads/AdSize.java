/* Stand-in for Google Mobile Ads (old API); the real ad service is not rebuilt: ads are made from the request. */
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {
    /** -1 width means the full screen width, -2 height an automatic height (50 dp here). */
    public static final AdSize SMART_BANNER = new AdSize(-1, -2);
    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidthInPixels(Context context) {
        if (width == -1) {
            return context.getResources().getDisplayMetrics().widthPixels;
        }
        return Math.round(width * context.getResources().getDisplayMetrics().density);
    }

    public int getHeightInPixels(Context context) {
        return Math.round((height == -2 ? 50 : height) * context.getResources().getDisplayMetrics().density);
    }
}
