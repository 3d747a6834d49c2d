/*
 * Sorts each sensor angle into one of four screen orientation constants by 90-degree sectors and
 * passes it on; readings arrive only once the listener is enabled.
 */
package com.telvaria.sdk.core.base;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;

/**
 * Turns the sensor's angle into the screen orientation it stands for (portrait, landscape, reverse landscape,
 * reverse portrait) and hands it to the listener.
 */
public final class ScreenOrientationSwitcher extends OrientationEventListener {
    private OrientationListener listener;

    public ScreenOrientationSwitcher(Activity activity) {
        super(activity);
    }

    public void setOrientationListener(OrientationListener listener) {
        this.listener = listener;
    }

    @Override
    public void onOrientationChanged(int degrees) {
        // A flat device (unknown angle) or a missing listener means nothing is reported.
        if (listener == null || degrees == ORIENTATION_UNKNOWN) {
            return;
        }
        int orientation;
        // Sectors: 315 through 44 (wrapping past 0) is portrait, 45 to 134 reverse landscape, 135
        // to 224 reverse portrait, 225 to 314 landscape; e.g. 100 gives reverse landscape.
        if (degrees >= 315 || degrees < 45) {
            orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        } else if (degrees < 135) {
            orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
        } else if (degrees < 225) {
            orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
        } else {
            orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        }
        // Called on every reading, even when the orientation did not change.
        listener.onChanged(orientation);
    }
}
