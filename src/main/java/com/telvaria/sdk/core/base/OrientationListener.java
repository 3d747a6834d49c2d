package com.telvaria.sdk.core.base;

public interface OrientationListener {
    /** orientation is an ActivityInfo.SCREEN_ORIENTATION_ constant. */
    void onChanged(int orientation);
}
