package com.calnevio.scences.wifi.wifi;

import android.app.NotificationManager;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide wifi watcher that forwards connect and disconnect broadcasts to the registered
 * listeners.
 */
public final class WifiConnectionMonitor
{
    ArrayList listeners;
    private static WifiConnectionMonitor instance;
    private StateReceiver stateReceiver;
    private NotificationManager notificationManager;
    private Context appContext;
    public WifiManager wifiManager;

    private WifiConnectionMonitor() {
        this.appContext = null;
        this.appContext = WifiScanHelper.getApplication().getApplicationContext();
        // Uses the application context, so the receiver and the services are not bound to any one
        // activity.
        this.wifiManager = (WifiManager) this.appContext.getSystemService("wifi");
        this.stateReceiver = new StateReceiver(this);
        this.listeners = new ArrayList();
        this.notificationManager = (NotificationManager)this.appContext.getSystemService("notification");
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.wifi.STATE_CHANGE");
        // The receiver stays registered for the life of the singleton, since nothing shown
        // unregisters it.
        this.appContext.registerReceiver(this.stateReceiver, intentFilter);
    }

    public static synchronized WifiConnectionMonitor getInstance() {
        if (instance == null) {
            instance = new WifiConnectionMonitor();
        }
        return instance;
    }

    public final void addListener(final WifiStateListener listener) {
        // A listener already in the list is ignored, so it is called once per event.
        if (!this.listeners.contains(listener)) {
            this.listeners.add(listener);
        }
    }

    public final void removeListener(final WifiStateListener listener) {
        if (this.listeners.contains(listener)) {
            this.listeners.remove(listener);
        }
    }

    public final boolean isConnected() {
        // Type 1 is the wifi network type, so this checks only the wifi connection.
        final NetworkInfo networkInfo = ((ConnectivityManager)this.appContext.getSystemService("connectivity")).getNetworkInfo(1);
        return networkInfo != null && networkInfo.getState() == NetworkInfo.State.CONNECTED;
    }

    // 0: not connected, 1: open, 2: WEP, 3: WPA-PSK, 4: EAP
    public final int getSecurityType() {
        int n;
        if (!this.isConnected()) {
            n = 0;
        }
        else {
            final WifiInfo connectionInfo = this.wifiManager.getConnectionInfo();
            final List<WifiConfiguration> configuredNetworks = this.wifiManager.getConfiguredNetworks();
            if (connectionInfo != null && configuredNetworks != null) {
                // A configured network matches only when its unquoted SSID and its network id both
                // equal the current connection's.
                for (final WifiConfiguration wifiConfiguration : configuredNetworks) {
                    if (wifiConfiguration.SSID != null) {
                        final String replace = wifiConfiguration.SSID.replace("\"", "");
                        final String ssid = connectionInfo.getSSID();
                        if (ssid != null && ssid.replace("\"", "").equals(replace) && connectionInfo.getNetworkId() == wifiConfiguration.networkId) {
                            int securityType;
                            // Key management bit 1 is WPA-PSK; bits 2 and 3 are EAP and 802.1X.
                            if (wifiConfiguration.allowedKeyManagement.get(1)) {
                                securityType = 3;
                            }
                            else if (wifiConfiguration.allowedKeyManagement.get(2) || wifiConfiguration.allowedKeyManagement.get(3)) {
                                securityType = 4;
                            }
                            else if (wifiConfiguration.wepKeys[0] != null) {
                                securityType = 2;
                            }
                            else {
                                securityType = 1;
                            }
                            return securityType;
                        }
                    }
                }
                // The device is connected, but no configured entry matches, so it is reported as
                // open.
                return 1;
            }
            // A null connection info or network list gives 0, the same as not connected.
            n = 0;
        }
        return n;
    }

    /**
     * Returns "" rather than null; the platform usually wraps the SSID in quotes.
     */
    public final String getCurrentSsid() {
        final WifiInfo connectionInfo = this.wifiManager.getConnectionInfo();
        String ssid;
        if (connectionInfo != null) {
            ssid = connectionInfo.getSSID();
            if (ssid == null) {
                ssid = "";
            }
        }
        else {
            ssid = "";
        }
        return ssid;
    }
}
