/*
 * Checks that the broadcast hub delivers to each subscriber only the actions it asked for. setUp
 * resets the hub's static registered flag by reflection before each test. The test subscribes two
 * listeners, each recording actions into its own list. It then sends several global broadcasts and
 * one LocalBroadcastManager broadcast, runs the main looper, and compares both lists with the
 * exact actions expected.
 */
package com.calnevio.scences.business.broadcast;

import static com.calnevio.scences.ScenesTestSupport.app;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BroadcastRegistrarTest {
    private final List<String> screen = new ArrayList<>();
    private final List<String> power = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // The hub registers once per process; each test runs in a new application.
        java.lang.reflect.Field registered = BroadcastRegistrar.class.getDeclaredField("registered");
        registered.setAccessible(true);
        // The field is static, so set takes a null instance; putting it back to false keeps an
        // earlier test's registration from carrying over to this application.
        registered.set(null, false);
    }

    @Test
    public void eachListenerGetsOnlyTheActionsItSubscribedTo() {
        BroadcastRegistrar.subscribe().setActions(Intent.ACTION_SCREEN_ON, Intent.ACTION_SCREEN_OFF)
                .dispatch((context, intent) -> screen.add(intent.getAction()));
        BroadcastRegistrar.subscribe().setActions(Intent.ACTION_POWER_CONNECTED, "com.business.scene.ACTION_UPDATE_NOTIFICATION")
                .dispatch((context, intent) -> power.add(intent.getAction()));

        // ACTION_SCREEN_ON is subscribed to but never sent, so the screen list must end up with
        // SCREEN_OFF alone.
        app().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        app().sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        // ACTION_TIME_TICK belongs to neither subscription, so it must land in neither list.
        app().sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        // The same action goes out both globally and, on the next line, locally; the power list
        // must still hold it exactly once.
        app().sendBroadcast(new Intent("com.business.scene.ACTION_UPDATE_NOTIFICATION"));
        LocalBroadcastManager.getInstance(app()).sendBroadcast(new Intent("com.business.scene.ACTION_UPDATE_NOTIFICATION"));
        // Robolectric queues broadcast delivery on the main looper, so the lists stay empty until
        // this idle runs the deliveries.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of(Intent.ACTION_SCREEN_OFF), screen);
        // The notification action is taken from the SDK's local broadcasts only.
        assertEquals(List.of(Intent.ACTION_POWER_CONNECTED, "com.business.scene.ACTION_UPDATE_NOTIFICATION"), power);
    }
}
