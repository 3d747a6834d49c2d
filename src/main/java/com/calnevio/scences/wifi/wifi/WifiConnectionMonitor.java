/*
 * Process-wide singleton that watches wifi state and answers questions about the current
 * connection. Its constructor registers a StateReceiver on the application context, and that
 * receiver reads the listeners list to send connect and disconnect events. The other methods query
 * ConnectivityManager and WifiManager directly each time they are called, with nothing cached.
 */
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

public final class WifiConnectionMonitor
{
    /**
     * Raw list that StateReceiver reads by index; addListener and removeListener keep each
     * listener in it at most once.
     */
    ArrayList listeners;
    private static WifiConnectionMonitor instance;
    private StateReceiver stateReceiver;
    private NotificationManager notificationManager;
    private Context appContext;
    public WifiManager wifiManager;

    private WifiConnectionMonitor() {
        this.appContext = null;
        this.appContext = WifiScanHelper.getApplication().getApplicationContext();
        this.wifiManager = (WifiManager) this.appContext.getSystemService(Context.WIFI_SERVICE);
        this.stateReceiver = new StateReceiver(this);
        this.listeners = new ArrayList();
        this.notificationManager = (NotificationManager)this.appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        // The receiver is registered once, in the constructor, so it stays active for as long as
        // the singleton lives.
        this.appContext.registerReceiver(this.stateReceiver, intentFilter);
    }

    /**
     * Synchronized so that two threads racing on first use cannot construct two monitors and
     * register two receivers.
     */
    public static synchronized WifiConnectionMonitor getInstance() {
        if (instance == null) {
            instance = new WifiConnectionMonitor();
        }
        return instance;
    }

    public final void addListener(final WifiStateListener listener) {
        // contains uses equals, so a listener equal to one already added is not added again.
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
        // Asks for the TYPE_WIFI network specifically, so a connection over mobile data still
        // reports false.
        final NetworkInfo networkInfo = ((ConnectivityManager)this.appContext.getSystemService(Context.CONNECTIVITY_SERVICE)).getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return networkInfo != null && networkInfo.getState() == NetworkInfo.State.CONNECTED;
    }

    // 0: not connected, 1: open, 2: WEP, 3: WPA-PSK, 4: EAP
    public final int getSecurityType() {
        // Finds the configured network whose quote-stripped SSID and network id both match the
        // live connection, then maps its key management flags to a code.
        int result;
        if (!this.isConnected()) {
            result = 0;
        }
        else {
            final WifiInfo connectionInfo = this.wifiManager.getConnectionInfo();
            final List<WifiConfiguration> configuredNetworks = this.wifiManager.getConfiguredNetworks();
            if (connectionInfo != null && configuredNetworks != null) {
                for (final WifiConfiguration wifiConfiguration : configuredNetworks) {
                    if (wifiConfiguration.SSID != null) {
                        // getSSID usually returns a UTF-8 name wrapped in quotes, so both sides
                        // are stripped; "\"Home\"" and "Home" both become Home.
                        final String configuredSsid = wifiConfiguration.SSID.replace("\"", "");
                        final String ssid = connectionInfo.getSSID();
                        if (ssid != null && ssid.replace("\"", "").equals(configuredSsid) && connectionInfo.getNetworkId() == wifiConfiguration.networkId) {
                            int securityType;
                            // Checks run in a fixed order: WPA_PSK wins over the EAP and 802.1X
                            // flags, and WEP is only chosen when neither applies and wepKeys[0] is
                            // set. A network that has both PSK and EAP bits therefore yields 3.
                            if (wifiConfiguration.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_PSK)) {
                                securityType = 3;
                            }
                            else if (wifiConfiguration.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_EAP) || wifiConfiguration.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.IEEE8021X)) {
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
                // Connected, but no configured entry matched both SSID and id, so the network is
                // reported as open.
                return 1;
            }
            // A null connection info or a null configured list gives 0 even though isConnected was
            // true.
            result = 0;
        }
        return result;
    }

    /**
     * Returns the SSID exactly as WifiInfo reports it, quotes included, or "" when there is no
     * connection info or no SSID.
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
