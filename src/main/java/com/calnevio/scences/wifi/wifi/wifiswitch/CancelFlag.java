/*
 * Holds a one-way cancelled flag: cancel sets it, and nothing in the class clears it.
 */
package com.calnevio.scences.wifi.wifi.wifiswitch;

public final class CancelFlag {
    private boolean cancelled = false;

    public final void cancel() {
        this.cancelled = true;
    }
}
