/*
 * Checks that starting the Robolectric application initialises the BatMobi SDK and that a home-key
 * broadcast is counted by the exit scene. It also checks that strategy configs arrive from the
 * test ad server. That server runs once for the whole class.
 */
package com.calnevio.scences.batmobi.batmobi;

import static com.calnevio.scences.ScenesTestSupport.app;
import static com.calnevio.scences.ScenesTestSupport.await;
import static com.calnevio.scences.ScenesTestSupport.drain;
import static com.calnevio.scences.ScenesTestSupport.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.calnevio.scences.batmobi.batmobi.strategy.StrategyManager;
import com.calnevio.scences.batmobi.batmobi.strategy.config.AdConfigGroup;
import com.calnevio.scences.batmobi.batmobi.strategy.config.AdStrategyConfig;
import com.calnevio.scences.component.AppContext;
import com.dorvivia.launcher.LauncherApplication;
import com.jalnotia.AdsTestSupport;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BatMobiTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AdsTestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AdsTestSupport.stopServer();
    }

    @Test
    public void theApplicationStartsTheSdkAndTheHomeKeyReachesTheExitScene() throws Exception {
        assertTrue(app() instanceof LauncherApplication);
        assertSame(app(), BatMobi.getApplication());
        assertSame(app(), AppContext.getInstance().getAppContext());
        assertEquals("YOUR_APP_KEY", BatMobi.getAppKey());
        assertEquals("googleplay", BatMobi.getChannel());
        assertEquals(BatMobi.getConfig().getUnitId(), BatMobi.getUnitId());
        assertTrue(BatMobi.isInitialized());
        assertEquals(1, BatMobi.getStrategyId());
        assertTrue(BatMobi.getInitTime() > 0);
        // App start alone must have scheduled the exit scene.
        assertTrue(ExitSceneScheduler.isScheduled());

        // A home press arrives as ACTION_CLOSE_SYSTEM_DIALOGS with reason "homekey".
        app().sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        shadowOf(Looper.getMainLooper()).idle();
        // Two drains, four rounds of worker tasks in all, run before home_click_num is read from
        // prefs.
        drain();
        drain();
        assertEquals(1, prefs().getInt("home_click_num", 0));

        StrategyManager strategy = StrategyManager.getInstance();
        // Strategy 1 is fetched asynchronously from the server, so the test polls for it before
        // reading it.
        await(() -> strategy.getConfig(1, AdConfigGroup.class) != null);
        AdStrategyConfig unlock = (AdStrategyConfig) strategy.getConfig(1, AdConfigGroup.class);
        assertTrue(unlock.isAdSwitchOn());
        assertEquals("ScenesUnlockAd", unlock.getAdIdOrDefault(""));
        // The unlock strategy's interval is 30 minutes, that is 1,800,000 ms.
        assertEquals(30 * 60 * 1000L, unlock.getAdIntervalMillis());
        // A scene's settings are fetched when the scene first asks for them.
        await(() -> strategy.getConfig(BatMobi.getConfig().getTimeout(), AdConfigGroup.class) != null);
    }
}
