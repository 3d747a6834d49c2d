/*
 * Callback invoked by HomeWatcherReceiver when the home key is pressed.
 */
package com.calnevio.scences.component.receiver;

public interface HomeKeyListener {
    void onHomeKey();
}
