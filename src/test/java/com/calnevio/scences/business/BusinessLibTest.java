/*
 * Checks that BusinessLib.init stores the app key, the notification placement and its fun id, and
 * the init flag and time in the SDK prefs. It also checks that init broadcasts exactly one
 * notification-update intent carrying fun id 16. The registrar's static registered flag is reset
 * first so that it registers with this test's application.
 */
package com.calnevio.scences.business;

import static com.calnevio.scences.ScenesTestSupport.app;
import static com.calnevio.scences.ScenesTestSupport.drain;
import static com.calnevio.scences.ScenesTestSupport.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.calnevio.scences.business.broadcast.BroadcastRegistrar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BusinessLibTest {

    @Test
    public void initStoresTheSettingsAndTheNotificationSceneAsksForItsUpdate() throws Exception {
        java.lang.reflect.Field registered = BroadcastRegistrar.class.getDeclaredField("registered");
        registered.setAccessible(true);
        // registered is static, so it is set back to false so that the registrar registers again
        // for this test's application.
        registered.set(null, false);

        BusinessLib.init(app(), "key-1", new AdConfigBuilder().setPlaceId("notify-1").build());
        List<Intent> updates = new ArrayList<>();
        // Every intent for the notification-update action is collected, so the test can count how
        // many were sent.
        BroadcastRegistrar.subscribe().setActions("com.business.scene.ACTION_UPDATE_NOTIFICATION").dispatch((c, i) -> updates.add(i));
        // drain lets init's worker tasks and their commits finish, and the idle then delivers the
        // broadcast on the main looper.
        drain();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("key-1", prefs().getString("sp_key_business_app_key", ""));
        assertEquals("notify-1", prefs().getString("sp_key_placement_id_notification", ""));
        // Fun id 16 is stored for the notification scene, and the same value is sent as the
        // broadcast's fun_id extra.
        assertEquals(16, prefs().getInt("sp_key_fun_id_notification", 0));
        assertTrue(prefs().getBoolean("sdk_initialized", false));
        assertTrue(prefs().getLong("sdk_initialized_time", 0) > 0);
        assertEquals(1, updates.size());
        assertEquals(16, updates.get(0).getIntExtra("fun_id", 0));
    }
}
