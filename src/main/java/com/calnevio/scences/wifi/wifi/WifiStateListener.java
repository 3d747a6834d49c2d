/*
 * Callbacks that StateReceiver calls on each registered listener when wifi becomes CONNECTED with
 * a known SSID, or DISCONNECTED.
 */
package com.calnevio.scences.wifi.wifi;

public interface WifiStateListener {
    void onConnected();

    void onDisconnected();
}
