/*
 * Receives the floating window's two events: a click on its switch icon and the end of its
 * animated hide.
 */
package com.calnevio.scences.wifi.wifi.wifiswitch;

public interface WifiSwitchCallback {
    void onIconClick();

    void onFinished();
}
