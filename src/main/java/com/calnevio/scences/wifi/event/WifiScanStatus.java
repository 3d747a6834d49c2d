package com.calnevio.scences.wifi.event;

/**
 * Stage or result of a wifi safety check.
 */
public enum WifiScanStatus {
    STARTED, SAFE, UNSAFE
}
