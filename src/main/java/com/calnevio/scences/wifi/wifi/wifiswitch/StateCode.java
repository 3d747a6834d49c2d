/*
 * An event object that carries an integer result code; ResultEndListener posts it with 0, 1 or 2.
 */
package com.calnevio.scences.wifi.wifi.wifiswitch;

public final class StateCode {
    int code;

    public StateCode(int code) {
        this.code = code;
    }
}
