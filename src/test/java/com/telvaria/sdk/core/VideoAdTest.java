/*
 * Exercises the video ad SDK end to end under Robolectric: loading from a local HTTP server,
 * playing in VideoActivity with the shadow media player, rewards, the skip countdown, no-fill,
 * listener handling and the web end page. One server is shared by the whole class; before each
 * test the server's event list is cleared, the media info set and the SDK initialised again. The
 * listener appends each callback to calls. load, play and advance chain a load, a launch of the
 * activity and a stepped clock, so tests can check both the callbacks and the tracking events the
 * server received.
 */
package com.telvaria.sdk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.batmobi.AdError;
import com.telvaria.sdk.AdResult;
import com.telvaria.sdk.VideoActivity;
import com.telvaria.sdk.ZzVideoAd;
import com.telvaria.sdk.ZzVideoAdListener;
import com.telvaria.sdk.ZzVideoAdsManager;
import com.telvaria.sdk.ZzVideoConfig;
import com.telvaria.sdk.core.view.PlayerContentView;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowWebView;

import java.net.BindException;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import standin.StandInServer;
import standin.VideoAdHandler;

@RunWith(RobolectricTestRunner.class)
public class VideoAdTest {
    /** The length of stubs/standin/video_ad.mp4, registered with the shadow media player; the stand-in's ad gives the reward at 50 %. */
    private static final int DURATION = 6000;
    /**
     * Shared by all tests: started once in startServer and stopped once in stopServer.
     */
    private static StandInServer server;

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Copy-on-write, so the test thread can iterate calls while callbacks append to it.
     */
    private final List<String> calls = new CopyOnWriteArrayList<>();
    /**
     * Set by onAdEnd and read after the activity is destroyed.
     */
    private AdResult result;
    private ActivityController<VideoActivity> activity;
    /**
     * The placement of the current test, used by events() to drop other placements' tracking.
     */
    private String placementId;

    private final ZzVideoAdListener listener = new ZzVideoAdListener() {
        @Override public void onAdError(AdError error) { calls.add("error:" + error); }
        @Override public void onAdPlayable() { calls.add("playable"); }
        @Override public void onReward(String name, String amount, String extra) { calls.add("reward:" + name + "," + amount + "," + extra); }
        @Override public void onAdEnd(AdResult r) { result = r; calls.add("end"); }
        @Override public void onAdStart() { calls.add("start"); }
    };

    /** The server address setting names port 18080; another run on this machine may hold it for a while. */
    @BeforeClass
    public static void startServer() throws Exception {
        // Up to 122 attempts 500 ms apart (about a minute) while the port is bound; the failure at
        // tries == 121 is rethrown.
        for (int tries = 0; server == null; tries++) {
            try {
                server = new StandInServer(StandInServer.DEFAULT_PORT).start();
            } catch (BindException e) {
                if (tries > 120) throw e;
                Thread.sleep(500);
            }
        }
    }

    @After
    public void tearDown() {
        // Destroys only an activity that is still alive, since a test may already have destroyed
        // it, as the first test does.
        if (activity != null && !activity.get().isDestroyed()) {
            activity.destroy();
        }
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void setUp() {
        // Every media source reports DURATION ms with no preparation delay, so the player is ready
        // at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(DURATION, 0));
        VideoAdHandler.EVENTS.clear();
        ZzVideoAdsManager.init(app, new ZzVideoConfig("test-key"));
    }

    private void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 500 times, 20 ms apart (about 10 s plus looper work), idling the main looper
        // each round so posted callbacks run; the final assert fails the test if the condition
        // never held.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    private ZzVideoAd load(String placementId) throws InterruptedException {
        this.placementId = placementId;
        ZzVideoAd ad = ZzVideoAdsManager.getInstance(app, placementId);
        ad.setListener(listener);
        ad.setSUD("user-1");
        ad.load();
        // A load is taken as finished at the first callback of any kind, playable or error.
        waitFor(() -> !calls.isEmpty());
        return ad;
    }

    /** Plays the loaded ad and hands the activity's video view its surface, as the window would. */
    private VideoAdView play(ZzVideoAd ad) {
        ad.playAd(app);
        // playAd only records the activity start; the test builds VideoActivity from that intent
        // itself.
        Intent intent = shadowOf(app).getNextStartedActivity();
        activity = Robolectric.buildActivity(VideoActivity.class, intent).setup();
        ViewGroup content = activity.get().findViewById(android.R.id.content);
        VideoAdView view = ((PlayerContentView) content.getChildAt(0)).getVideoAdView();
        // No real window creates the surface, so surfaceCreated is called with the holder of the
        // view's first child, the SurfaceView.
        view.surfaceCreated(((SurfaceView) view.getChildAt(0)).getHolder());
        return view;
    }

    /** Moves the player's clock on in steps, giving the progress timer time to look at each position. */
    private void advance(int millis) throws InterruptedException {
        // Each step moves the main looper's clock 250 ms and also sleeps 250 ms of real time for
        // the progress timer; a length that is not a multiple of 250 rounds up, so 300 gives two
        // steps. A final idle runs whatever is then due.
        for (int t = 0; t < millis; t += 250) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Thread.sleep(250);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** This test's events: the stand-in server may still get those of an earlier test's ad. */
    private List<String> events() {
        List<String> events = new ArrayList<>();
        for (String event : VideoAdHandler.EVENTS.toArray(new String[0])) {
            // Events without a placement_id are kept; the others only when the id matches exactly.
            // Appending "&" makes the last parameter end like the rest, so "video_job" does not
            // match "video_job2".
            if (!event.contains("placement_id=") || (event + "&").contains("placement_id=" + placementId + "&")) events.add(event);
        }
        return events;
    }

    private List<String> progressEvents() {
        List<String> values = new ArrayList<>();
        for (String event : events()) {
            if (event.startsWith("event?") && event.contains("event=progress")) {
                // Takes everything after the first "value=", so value must be the event's last
                // parameter.
                values.add(event.substring(event.indexOf("value=") + 6));
            }
        }
        return values;
    }

    private boolean sent(String prefix) {
        for (String event : events()) {
            if (event.startsWith(prefix)) return true;
        }
        return false;
    }

    @Test
    public void loadsOverTheServerPlaysToTheEndRewardsShowsTheEndPageAndEnds() throws Exception {
        ZzVideoAd ad = load("video_job");
        assertEquals(List.of("playable"), calls);
        assertTrue(ad.isAdPlayable());
        waitFor(() -> sent("track?"));

        VideoAdView view = play(ad);
        assertEquals("start", calls.get(1));
        // Up to 60 quarter-second steps (15 s of player time), well past the 6 s clip, before
        // completion is asserted.
        for (int i = 0; i < 60 && !view.controller.completed; i++) {
            advance(250);
        }
        assertTrue(view.controller.completed);
        assertTrue(calls.contains("reward:coins,10,user-1"));
        // Five progress events, one per quarter of the clip including the start and the end.
        waitFor(() -> progressEvents().size() == 5);
        assertEquals(List.of("0", "25", "50", "75", "100"), progressEvents());

        // A further 500 ms after completion has to pass before the end page is checked as visible.
        advance(500);
        assertEquals(View.VISIBLE, view.endPageView.getVisibility());
        waitFor(() -> sent("end?") && sent("endtrack"));

        // The test clicks the end page's third child; this must open the store listing, send the
        // click tracking and finish the activity.
        view.endPageView.getChildAt(2).performClick();
        assertEquals("market://details?id=com.standin.advertised", shadowOf(app).getNextStartedActivity().getDataString());
        waitFor(() -> sent("clicktrack") && sent("click?campaign_id=") && events().stream().anyMatch(e -> e.contains("event=click")));
        assertTrue(activity.get().isFinishing());

        activity.destroy();
        assertEquals("end", calls.get(calls.size() - 1));
        assertEquals(DURATION, result.getDuration());
        // The played time may fall up to 1000 ms short of the duration.
        assertTrue(result.getPlayedTime() >= DURATION - 1000);
        assertFalse(ad.isAdPlayable());
    }

    @Test
    public void skipCountdownTurnsIntoCloseButtonThatEndsThePlay() throws Exception {
        VideoAdView view = play(load("video_skip"));
        assertEquals(View.GONE, view.closeButton.getVisibility());
        assertEquals(View.VISIBLE, view.countdownText.getVisibility());

        // Skip after 3 s: the countdown runs 3 + 1 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3900));
        assertEquals(View.GONE, view.closeButton.getVisibility());
        // 3900 + 200 = 4100 ms, past the 4 s countdown, so only now does the close button replace
        // the countdown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(View.VISIBLE, view.closeButton.getVisibility());
        assertEquals(View.GONE, view.countdownText.getVisibility());

        view.closeButton.performClick();
        // Closing releases the player at once; the end page follows once 600 ms more have passed.
        assertNull(view.controller.player);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(View.VISIBLE, view.endPageView.getVisibility());
    }

    @Test
    public void rewardComesOnceAtTheRewardPercent() throws Exception {
        VideoAdView view = play(load("video_reward"));
        // DURATION / 2 - 250 = 2750 ms, just short of the 3000 ms reward point, so no reward may
        // have come yet.
        advance(DURATION / 2 - 250);
        assertFalse(calls.toString(), calls.stream().anyMatch(c -> c.startsWith("reward")));
        // 2750 + 500 = 3250 ms, past the reward point.
        advance(500);
        waitFor(() -> view.controller.rewardReached && calls.stream().anyMatch(c -> c.startsWith("reward")));
        assertEquals(1, calls.stream().filter(c -> c.startsWith("reward")).count());
        // Playing on must not reward a second time.
        advance(500);
        assertEquals(1, calls.stream().filter(c -> c.startsWith("reward")).count());
    }

    @Test
    public void noFillReportsAnErrorAndNothingPlays() throws Exception {
        // The property names the placement the server answers with no fill; the finally block
        // clears it so later tests get fills.
        System.setProperty("standin.nofill", "video_nofill");
        try {
            ZzVideoAd ad = load("video_nofill");
            assertEquals(List.of("error:No Fill"), calls);
            assertFalse(ad.isAdPlayable());
            ad.playAd(app);
            // playAd on an ad that is not playable must start no activity.
            assertNull(shadowOf(app).getNextStartedActivity());
        } finally {
            System.clearProperty("standin.nofill");
        }
    }

    @Test
    public void aListenerSetToNullIsDroppedAndTheOthersHearTheLoad() throws Exception {
        placementId = "video_detach";
        ZzVideoAd ad = ZzVideoAdsManager.getInstance(app, placementId);
        // The null listener is set first and the real one added after; only "playable" may arrive,
        // and delivery must not fail on the null.
        ad.setListener(null);
        ad.addListener(listener);
        ad.load();
        waitFor(() -> !calls.isEmpty());
        assertEquals(List.of("playable"), calls);
    }

    @Test
    public void webEndPageGetsItsHtmlWholeAndNoPlainHttpContent() {
        WebAdView page = new WebAdView(app, "com.standin.advertised", 0);
        WebView web = (WebView) page.getChildAt(0);
        String html = "<p style=\"color:#f00\">100% free</p>";
        page.loadHtml(html);
        ShadowWebView.LoadData loaded = shadowOf(web).getLastLoadData();
        // Base64 keeps characters such as '%' and '#' in the HTML from being read as URL escapes
        // or a fragment by loadData, so the decoded data must equal the HTML exactly.
        assertEquals("base64", loaded.encoding);
        assertEquals(html, new String(Base64.decode(loaded.data, Base64.DEFAULT), StandardCharsets.UTF_8));
        // Mixed content is never allowed, so plain http resources on an https page are blocked.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());
    }
}
