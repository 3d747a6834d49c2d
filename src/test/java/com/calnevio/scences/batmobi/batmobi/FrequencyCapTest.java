/*
 * Tests FrequencyCap. The scene check, shouldShowScene, compares a scene's last show time and show
 * count stored in the SDK prefs with a parsed strategy's switch, interval, daily maximum, delay
 * and gap between scenes. The in-memory cap, made by create, is tested through enable,
 * onLoadFailed, onAdShown and releaseSlot.
 */
package com.calnevio.scences.batmobi.batmobi;

import static com.calnevio.scences.ScenesTestSupport.app;
import static com.calnevio.scences.ScenesTestSupport.drain;
import static com.calnevio.scences.ScenesTestSupport.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.calnevio.scences.batmobi.batmobi.strategy.config.AdConfigGroup;
import com.calnevio.scences.batmobi.batmobi.strategy.config.AdStrategyConfig;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FrequencyCapTest {
    private static final long MINUTE = 60 * 1000L;
    private static final String EXIT = "app_exit_scene_ad";

    private static AdStrategyConfig config(String json) throws Exception {
        // The JSON object is parsed as an AdConfigGroup and cast to AdStrategyConfig, so each test
        // states only the fields it needs.
        return (AdStrategyConfig) AdConfigGroup.parse(new JSONObject(json), AdConfigGroup.class);
    }

    private static void shown(String scene, long ago, int times) {
        // Stores <scene>_time as now minus ago, and <scene>_show_times as times. For example,
        // shown(EXIT, 10 * MINUTE, 1) means one show ten minutes ago. commit writes both before
        // the check reads them.
        prefs().edit().putLong(scene + "_time", System.currentTimeMillis() - ago)
                .putInt(scene + "_show_times", times).commit();
    }

    private static boolean allowed(AdStrategyConfig config) {
        return FrequencyCap.shouldShowScene(config, app(), EXIT);
    }

    @Test
    public void theStrategyIntervalDailyMaximumAndDelayLimitAScene() throws Exception {
        AdStrategyConfig config = config("{\"ad_switch\":1,\"ad_interval\":30,\"ad_max\":2,\"ad_delay\":60}");
        // A null strategy always refuses the scene.
        assertFalse(FrequencyCap.shouldShowScene(null, app(), EXIT));

        // With ad_delay 60, a start 30 minutes ago is still inside the delay, and a start 61
        // minutes ago is past it.
        prefs().edit().putLong("sdk_initialized_time", System.currentTimeMillis() - 30 * MINUTE).commit();
        assertFalse("within the delay after the first start", allowed(config));
        prefs().edit().putLong("sdk_initialized_time", System.currentTimeMillis() - 61 * MINUTE).commit();
        assertTrue(allowed(config));
        drain(); // the checks above cleared the count of a day with no show, on the background thread

        shown(EXIT, 10 * MINUTE, 1);
        // 10 minutes is under ad_interval 30, so the scene is refused. At 31 minutes it is
        // allowed. A count of 2 then hits ad_max 2 and refuses it again.
        assertFalse("within the interval", allowed(config));
        shown(EXIT, 31 * MINUTE, 1);
        assertTrue(allowed(config));
        shown(EXIT, 31 * MINUTE, 2);
        assertFalse("daily maximum reached", allowed(config));
    }

    @Test
    public void aNewDayClearsTheShowCount() throws Exception {
        AdStrategyConfig config = config("{\"ad_switch\":1,\"ad_interval\":30,\"ad_max\":2}");
        // 25 * 60 minutes is 25 hours ago, on an earlier day. The check clears the count on the
        // worker thread, so drain runs before the count is read as 0.
        shown(EXIT, 25 * 60 * MINUTE, 2);
        allowed(config);
        drain();
        assertEquals(0, prefs().getInt(EXIT + "_show_times", 0));
        assertTrue(allowed(config));
    }

    @Test
    public void theScenesKeepTheirMutualGap() throws Exception {
        // ad_out_interval 10 keeps scenes 10 minutes apart. An unlock show 5 minutes ago holds
        // back the exit scene, but the name "other" is not held back.
        AdStrategyConfig config = config("{\"ad_switch\":1,\"ad_out_interval\":10}");
        shown("unlock_scene_ad", 5 * MINUTE, 1);
        assertFalse("the unlock ad was shown 5 minutes ago", allowed(config));
        assertTrue("another scene's name is not held back", FrequencyCap.shouldShowScene(config, app(), "other"));
        shown("unlock_scene_ad", 11 * MINUTE, 1);
        // The unlock show is now 11 minutes old and no longer blocks, but a wifi show 3 minutes
        // ago does. Moving it to 11 minutes allows the scene.
        shown("wifi_scene_ad", 3 * MINUTE, 1);
        assertFalse("the wifi ad was shown 3 minutes ago", allowed(config));
        shown("wifi_scene_ad", 11 * MINUTE, 1);
        assertTrue(allowed(config));
    }

    @Test
    public void theInMemoryCapCountsShowsAndWaitsAfterAFailedLoad() {
        // A cap made by create(0) refuses everything until enable is called.
        FrequencyCap cap = FrequencyCap.create(0);
        assertFalse("disabled until enabled", cap.canShow());
        cap.enable();
        cap.setCheckInterval(MINUTE);
        cap.setMaxPerPeriod(1);
        assertTrue(cap.canShow());
        // A failed load restarts the one-minute check interval, so canShow is false at once.
        cap.onLoadFailed();
        assertFalse("a failed load starts the gap again", cap.canShow());
        // Setting the interval to 0 removes the gap, so the one show allowed per period is what
        // blocks after onAdShown. releaseSlot gives that slot back.
        cap.setCheckInterval(0);
        cap.onAdShown();
        assertFalse("one show a day", cap.canShow());
        cap.releaseSlot();
        assertTrue(cap.canShow());
    }
}
