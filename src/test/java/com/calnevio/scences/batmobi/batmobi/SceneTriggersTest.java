/*
 * Drives the exit and unlock scenes through system broadcasts, up to the ad screen they start. The
 * strategies come from the test ad server, which runs once for the class. ready waits for the
 * scene's strategy, points its placement at Batmobi and puts the app in the background, so
 * AdEnvironment.canShowAd holds. send broadcasts an intent, runs the main looper and returns the
 * activity it started, or null. Shows are counted in the SDK prefs on the worker thread, so tests
 * drain before reading them.
 */
package com.calnevio.scences.batmobi.batmobi;

import static com.calnevio.scences.ScenesTestSupport.app;
import static com.calnevio.scences.ScenesTestSupport.await;
import static com.calnevio.scences.ScenesTestSupport.drain;
import static com.calnevio.scences.ScenesTestSupport.prefs;
import static com.jalnotia.AdsTestSupport.config;
import static com.jalnotia.AdsTestSupport.entry;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.calnevio.scences.AdLayouts;
import com.calnevio.scences.R;
import com.calnevio.scences.ViewIds;
import com.calnevio.scences.batmobi.batmobi.strategy.StrategyManager;
import com.calnevio.scences.batmobi.batmobi.strategy.config.AdConfigGroup;
import com.calnevio.scences.batmobi.batmobi.ui.activity.InterstitialActivity;
import com.calnevio.scences.batmobi.util.AdEnvironment;
import com.calnevio.scences.component.lifecycle.ActivityStack;
import com.jalnotia.AdsTestSupport;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The exit and unlock scenes, from the broadcasts that start them to the ad screen (strategy from the stand-in). */
@RunWith(RobolectricTestRunner.class)
public class SceneTriggersTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AdsTestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AdsTestSupport.stopServer();
    }

    /** The scene's strategy has come, its placement loads from Batmobi, and the app's last activity has stopped. */
    private static void ready(int strategyId, String placement) throws Exception {
        // The strategy is fetched asynchronously, so this polls for up to 20 s before the
        // placement is configured.
        await(() -> StrategyManager.getInstance().getConfig(strategyId, AdConfigGroup.class) != null);
        config(placement, entry("bat_sdk", placement, 1, 1));
        // The foreground count is zeroed by hand, then an activity is taken through setup, pause
        // and stop so the app counts as backgrounded.
        ActivityStack.getInstance().foregroundCount = 0;
        Robolectric.buildActivity(Activity.class).setup().pause().stop();
        assertTrue(AdEnvironment.canShowAd(app()));
    }

    private static Intent send(Intent broadcast) {
        app().sendBroadcast(broadcast);
        shadowOf(Looper.getMainLooper()).idle();
        // Returns null when the broadcast started no activity, which the tests use to assert that
        // an ad was held back.
        return shadowOf(app()).getNextStartedActivity();
    }

    private static InterstitialActivity screen(Intent shown) {
        return Robolectric.buildActivity(InterstitialActivity.class, shown).setup().get();
    }

    private static String title(InterstitialActivity screen) {
        return ((TextView) screen.findViewById(R.id.ad_title)).getText().toString();
    }

    @Test
    public void theFirstHomePressLoadsAndShowsTheExitAdOnceInItsInterval() throws Exception {
        // The exit scene's strategy is found under the id that BatMobi.getConfig().getTimeout()
        // returns.
        ready(BatMobi.getConfig().getTimeout(), "ScenesExitAd");
        Intent home = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey");
        Intent shown = send(home);
        assertEquals(InterstitialActivity.class.getName(), shown.getComponent().getClassName());
        assertEquals(AdLayouts.EXIT_SCENE, shown.getIntExtra("layout_id", 0));
        assertEquals("app_exit_scene_ad", shown.getStringExtra("scene_type"));
        // The title comes from the Batmobi placement, as in "Ad ScenesExitAd-0".
        assertEquals("Ad ScenesExitAd-0", title(screen(shown)));
        drain();
        // The show count is committed on the worker thread, so drain runs before it is read.
        assertEquals(1, prefs().getInt("app_exit_scene_ad_show_times", 0));

        // The second home press starts nothing inside the 30-minute interval, yet it still raises
        // home_click_num to 2.
        assertNull("the strategy's 30 minutes have not passed", send(home));
        drain();
        assertEquals(2, prefs().getInt("home_click_num", 0));
    }

    @Test
    public void theScreenTurningOnPreloadsTheUnlockAdAndUnlockingShowsItOnce() throws Exception {
        ready(BatMobi.getConfig().getStrategyId(), "ScenesUnlockAd");
        // Turning the screen on only preloads the unlock ad. No activity is started.
        assertNull(send(new Intent(Intent.ACTION_SCREEN_ON)));
        assertTrue(SceneAds.isUnlockAdReady());
        drain();

        Intent shown = send(new Intent(Intent.ACTION_USER_PRESENT));
        assertEquals(AdLayouts.interstitial, shown.getIntExtra("layout_id", 0));
        assertEquals("unlock_scene_ad", shown.getStringExtra("scene_type"));
        InterstitialActivity screen = screen(shown);
        assertEquals("Ad ScenesUnlockAd-0", title(screen));
        drain();
        assertEquals("the day's first check starts the count at 1, the unlock adds one", 2, prefs().getInt("unlock_num", 0));

        screen.findViewById(ViewIds.cancelButton).performClick();
        // Cancel released the preloaded ad, so the next unlock starts nothing.
        assertFalse("closing the screen released the ad", SceneAds.isUnlockAdReady());
        assertNull(send(new Intent(Intent.ACTION_USER_PRESENT)));
    }

    @Test
    public void anUnlockBeforeTheSceneIsSetUpLoadsNothing() throws Exception {
        // The static fields initialized and frequencyCap are reset to false and null by
        // reflection, so load runs as if the scene was never set up.
        for (String name : new String[] {"initialized", "frequencyCap"}) {
            java.lang.reflect.Field field = SceneAds.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, name.equals("initialized") ? false : null);
        }
        SceneAds.load(app());
        assertFalse(SceneAds.isUnlockAdReady());
    }
}
