/*
 * Turns wifi NETWORK_STATE_CHANGED broadcasts into calls on the listeners held by
 * WifiConnectionMonitor. A CONNECTED state calls onConnected on each non-null listener unless the
 * current SSID is the platform's "<unknown ssid>" placeholder. A DISCONNECTED state calls
 * onDisconnected on each of them, and any other state or a missing NetworkInfo extra is ignored.
 */
package com.calnevio.scences.wifi.wifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

final class StateReceiver extends BroadcastReceiver {
    final WifiConnectionMonitor monitor;

    StateReceiver(final WifiConnectionMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())) {
            final NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            if (networkInfo != null) {
                final NetworkInfo.State state = networkInfo.getState();
                if (state == NetworkInfo.State.CONNECTED) {
                    // getCurrentSsid returns the raw SSID, so only the exact placeholder string is
                    // filtered out; an empty string still triggers onConnected.
                    if (!"<unknown ssid>".equals(this.monitor.getCurrentSsid())) {
                        // The loop rereads size on each pass and fetches by index, so it reads the
                        // monitor's list directly instead of iterating over a copy.
                        for (int i = 0; i < this.monitor.listeners.size(); ++i) {
                            final WifiStateListener wifiStateListener = (WifiStateListener)this.monitor.listeners.get(i);
                            if (wifiStateListener != null) {
                                wifiStateListener.onConnected();
                            }
                        }
                    }
                }
                else if (state == NetworkInfo.State.DISCONNECTED) {
                    for (int j = 0; j < this.monitor.listeners.size(); ++j) {
                        final WifiStateListener wifiStateListener = (WifiStateListener)this.monitor.listeners.get(j);
                        if (wifiStateListener != null) {
                            wifiStateListener.onDisconnected();
                        }
                    }
                }
            }
        }
    }
}
