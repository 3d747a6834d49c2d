/*
 * Calls HomeWatcherReceiver.onReceive directly with ACTION_CLOSE_SYSTEM_DIALOGS intents. It checks
 * that only the "homekey" reason reaches a listener, that a listener added twice is called once
 * per press, and that a removed listener is no longer called. tearDown removes the listener again,
 * because it is registered through static methods and could otherwise reach later tests.
 */
package com.calnevio.scences.component.receiver;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeWatcherReceiverTest {

    /**
     * The press count that the listener lambda increments on each call.
     */
    private final int[] presses = new int[1];
    private final HomeKeyListener listener = () -> presses[0]++;

    @After
    public void tearDown() {
        HomeWatcherReceiver.removeListener(listener);
    }

    private void send(String reason) {
        Intent intent = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        if (reason != null) {
            intent.putExtra("reason", reason);
        }
        new HomeWatcherReceiver().onReceive(RuntimeEnvironment.getApplication(), intent);
    }

    @Test
    public void onlyTheHomeKeyReasonReachesEachListenerOnce() {
        HomeWatcherReceiver.addListener(listener);
        // The second add of the same listener must not lead to a second call; the count after one
        // home press stays 1.
        HomeWatcherReceiver.addListener(listener);
        send("homekey");
        assertEquals(1, presses[0]);
        send("recentapps");
        // With a null reason no "reason" extra is put at all, and that intent must not count as a
        // press either.
        send(null);
        assertEquals(1, presses[0]);
        HomeWatcherReceiver.removeListener(listener);
        send("homekey");
        assertEquals(1, presses[0]);
    }
}
