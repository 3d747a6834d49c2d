package com.calnevio.scences.wifi.event;

/**
 * EventBus event: a network's safety check started or ended.
 */
public final class WifiEntry {
    public final String ssid;
    public final WifiScanStatus status;

    public WifiEntry(String ssid, WifiScanStatus status) {
        this.ssid = ssid;
        this.status = status;
    }
}
