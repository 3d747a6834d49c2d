/*
 * Exercises the wifi safety check from a wifi connect broadcast to the result shown on its strip,
 * which is read back from the shadow window manager. start() sends the internet probe to a
 * loopback HttpServer that answers 204 and counts its calls. It also seeds the scan preferences so
 * that a scan is allowed, rebuilds the scene singletons for this application, and pauses the
 * Choreographer so animations move only with the looper clock. check() is the path most tests
 * share: a first connect, a disconnect, then the reconnect that shows the strip, followed by
 * polling until a result or an ad takes over. The final test drives shouldScanNow through the scan
 * preferences alone.
 */
package com.calnevio.scences.wifi.wifi;

import static com.calnevio.scences.ScenesTestSupport.app;
import static com.jalnotia.AdsTestSupport.config;
import static com.jalnotia.AdsTestSupport.entry;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnevio.scences.R;
import com.calnevio.scences.batmobi.batmobi.BatMobi;
import com.calnevio.scences.batmobi.batmobi.strategy.StrategyManager;
import com.calnevio.scences.wifi.wifi.wifiswitch.StateCode;
import com.calnevio.scences.wifi.wifi.wifiswitch.WifiSwitchDetector;
import com.sun.net.httpserver.HttpServer;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/** The wifi safety check, from a wifi connect broadcast to its strip; the probe asks a loopback server of the test's own. */
@RunWith(RobolectricTestRunner.class)
public class WifiScanTest {
    /**
     * Milliseconds in one hour, used for the first-start age and for the spacing between scans.
     */
    private static final long HOUR = 60 * 60 * 1000L;
    /**
     * Counts the probe requests that reach the loopback server; one check must make exactly one.
     */
    private final AtomicInteger probes = new AtomicInteger();
    private HttpServer server;

    @Before
    public void start() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below to build the probe
        // URL.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/generate_204", exchange -> {
            probes.incrementAndGet();
            // A length of -1 sends the 204 with no body.
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        server.start();
        // The probe URL points at this server, the first start is put 5 hours back, and the last
        // scan version code is set to the installed one; with these values the scan-limit test's
        // first check must find a scan due.
        scanPrefs().edit().putString("scenes_wifi_probe_url", "http://127.0.0.1:" + server.getAddress().getPort() + "/generate_204")
                .putLong("KEY_FIRST_START_APP_TIME", System.currentTimeMillis() - 5 * HOUR)
                .putInt("KEY_LAST_SCAN_VERSION_CODE", app().getPackageManager().getPackageInfo(app().getPackageName(), 0).versionCode)
                .commit();
        // The scene's singletons outlive a test's application: each test silences the ones its start made and
        // starts them again on its own.
        for (Class<?> type : new Class<?>[]{WifiConnectionMonitor.class, WifiSwitchDetector.class, SpeedTester.class, WifiSceneAdManager.class}) {
            // Each of the four types keeps its singleton in a static field named instance.
            Field field = type.getDeclaredField("instance");
            field.setAccessible(true);
            Object old = field.get(null);
            // Unregisters the old object from EventBus so that events posted in this test do not
            // reach it.
            if (old != null && EventBus.getDefault().isRegistered(old)) EventBus.getDefault().unregister(old);
            for (Field member : type.getDeclaredFields()) {
                // Every BroadcastReceiver field of the old object is unregistered from this
                // application; an IllegalArgumentException means that receiver was not registered,
                // and it is ignored.
                if (old != null && BroadcastReceiver.class.isAssignableFrom(member.getType())) {
                    member.setAccessible(true);
                    try {
                        app().unregisterReceiver((BroadcastReceiver) member.get(old));
                    } catch (IllegalArgumentException notRegistered) {
                    }
                }
            }
            field.set(null, null);
        }
        WifiScanHelper.init(app());
        // Reports overlay permission as granted, so a permission check does not stop the strip
        // window.
        ShadowSettings.setCanDrawOverlays(true);
        // While paused, frame callbacks and so animations run only as idle moves the looper clock,
        // which makes the fade timings below deterministic.
        ShadowChoreographer.setPaused(true);
        // stop() clears this again; the ad test clears it at its start so that its wifi ad can be
        // filled.
        System.setProperty("standin.nofill", "*");
    }

    @After
    public void stop() {
        server.stop(0);
        System.clearProperty("standin.nofill");
        // Undoes setPaused so the paused Choreographer does not carry over into other tests.
        ShadowChoreographer.reset();
    }

    private static android.content.SharedPreferences scanPrefs() {
        return app().getSharedPreferences("wifi_scan_prefs", Context.MODE_PRIVATE);
    }

    /** Runs the main looper for ms of its clock (animations included), then lets background work go on. */
    private static void idle(long ms) throws InterruptedException {
        // Moves the main looper clock by ms and runs everything due; the short real sleep gives
        // background threads such as the probe a chance to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        Thread.sleep(10);
    }

    /** The wifi network "CafeNet" is up (WPA or open) and the connect broadcast reaches the app. */
    private static void connect(boolean secured) throws InterruptedException {
        // Connectivity must report a connected wifi network before the broadcast, since the app
        // may read it back.
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        WifiManager wifi = (WifiManager) app().getSystemService(Context.WIFI_SERVICE);
        WifiConfiguration config = new WifiConfiguration();
        // A configured SSID is written in quotes, while WifiInfo's setSSID below takes the bare
        // name.
        config.SSID = "\"CafeNet\"";
        // WPA_PSK gives a secured network and NONE an open one; the open case is expected to end
        // with "This Wi-Fi may be unsafe".
        config.allowedKeyManagement.set(secured ? WifiConfiguration.KeyMgmt.WPA_PSK : WifiConfiguration.KeyMgmt.NONE);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("CafeNet");
        // The id returned by addNetwork ties the connection info to the configuration just added.
        shadowOf(info).setNetworkId(wifi.addNetwork(config));
        shadowOf(wifi).setConnectionInfo(info);
        broadcast(NetworkInfo.State.CONNECTED);
    }

    private static void broadcast(NetworkInfo.State state) throws InterruptedException {
        // DetailedState has constants named CONNECTED and DISCONNECTED, so valueOf on the State
        // name works for both states used here.
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.valueOf(state.name()), ConnectivityManager.TYPE_WIFI, 0, true, state);
        app().sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, info));
        // Runs 1 s of looper time after each broadcast so the receivers and whatever they post get
        // to run.
        idle(1000);
    }

    private static List<View> strip() {
        // All views the app added through the window manager, in the order they were added; the
        // strip is one of them.
        return ((ShadowWindowManagerImpl) Shadow.extract(app().getSystemService(Context.WINDOW_SERVICE))).getViews();
    }

    private static String text(View strip, int id) {
        return ((TextView) strip.findViewById(id)).getText().toString();
    }

    /**
     * Connects after the app's first connect (which is not checked) and runs the check until it shows its
     * result or gives way to the wifi ad; returns the strip.
     */
    private static View check(boolean secured) throws InterruptedException {
        connect(secured);
        broadcast(NetworkInfo.State.DISCONNECTED);
        // Counts the windows before the reconnect, so the new strip is the one at index shown.
        int shown = strip().size();
        connect(secured);
        assertEquals(shown + 1, strip().size());
        View strip = strip().get(shown);
        assertEquals("Checking security", text(strip, R.id.wifi_title_text));
        assertEquals("CafeNet", text(strip, R.id.wifi_message_text));
        // Idles, at most 200 times, while the switch detector still reports state 0.
        for (int i = 0; i < 200 && WifiSwitchDetector.getInstance().getWifiState() == 0; i++) idle(0);
        // Polls at most 200 times 500 ms of looper time, stopping once the strip has left the
        // window list or its title contains "Wi-Fi", as "This Wi-Fi is safe" and "This Wi-Fi may
        // be unsafe" both do.
        for (int i = 0; i < 200 && strip().contains(strip) && !text(strip, R.id.wifi_title_text).contains("Wi-Fi"); i++) idle(500);
        return strip;
    }

    @Test
    public void aReconnectShowsTheStripRunsTheThreeStepsAndShowsTheResultFor5Seconds() throws Exception {
        // A secured network is expected to end in the safe result.
        View strip = check(true);
        assertEquals("This Wi-Fi is safe", text(strip, R.id.wifi_title_text));
        ImageView icon = (ImageView) strip.findViewById(R.id.wifi_result_icon);
        assertTrue("the result's icon shows (its fade-in runs)", icon.isShown() && icon.getDrawable() != null);
        // For example "Speed 12.5KB/s": digits and dots, then KB/s.
        assertTrue(text(strip, R.id.wifi_message_text).matches("Speed [0-9.]+KB/s"));
        assertEquals("the internet probe asked this machine", 1, probes.get());
        // The finished check counts as one scan for today.
        assertEquals(1, WifiScanHelper.getScanCountToday());
        // 4 s after the result appears the strip is still shown; after 2 s more, 6 s in all, it
        // has to be gone.
        idle(4000);
        assertTrue(strip().contains(strip));
        idle(2000);
        assertFalse("gone after 5 s and the fade-out", strip().contains(strip));
        // The fade-out must have taken alpha to 0, within 0.01.
        assertEquals("faded out", 0f, strip.getAlpha(), 0.01f);
    }

    @Test
    public void theResultTellsAnOpenNetworkANetworkLostOrAFailedCheck() throws Exception {
        View strip = check(false);
        assertEquals("This Wi-Fi may be unsafe", text(strip, R.id.wifi_title_text));
        // A StateCode of 1 changes the title to the failed-check text.
        WifiScanHelper.postEvent(new StateCode(1));
        assertEquals("Could not check CafeNet", text(strip, R.id.wifi_title_text));
        // Wifi network info is cleared first, so the StateCode of 2 that follows meets a network
        // with no connection info.
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        WifiScanHelper.postEvent(new StateCode(2));
        assertEquals("Wi-Fi without internet", text(strip, R.id.wifi_title_text));
        assertEquals("No internet access", text(strip, R.id.wifi_message_text));
    }

    @Test
    public void aReadyWifiAdTakesThePlaceOfTheResult() throws Exception {
        System.clearProperty("standin.nofill");
        // Hands StrategyManager a strategy for BatMobi's app id with the placement
        // YOUR_PLACEMENT_ID_4, as a server answer would.
        StrategyManager.getInstance().onSuccess(new JSONObject("{\"strategies\":[{\"id\":" + BatMobi.getConfig().getAppId()
                + ",\"ad_switch\":1,\"ad_id\":\"YOUR_PLACEMENT_ID_4\",\"ad_interval\":60,\"ad_touch_type\":2,\"ad_max\":3}]}"));
        config("YOUR_PLACEMENT_ID_4", entry("bat_sdk", "YOUR_PLACEMENT_ID_4", 1, 9));
        // With the ad ready, the strip leaves the window list instead of showing a result, which
        // also ends check's polling.
        assertFalse("the strip gave way", strip().contains(check(true)));
        Intent shown = shadowOf(app()).getNextStartedActivity();
        // The started activity's intent must carry the ad layout in its layout_id extra.
        assertEquals(R.layout.wifi_scan_ad_content, shown.getIntExtra("layout_id", 0));
        WifiScanAdActivity screen = Robolectric.buildActivity(WifiScanAdActivity.class, shown).setup().get();
        assertEquals("Ad YOUR_PLACEMENT_ID_4-0", ((TextView) screen.findViewById(R.id.ad_title)).getText().toString());
        // Here the speed appears without the "Speed " prefix, for example "12.5KB/s".
        assertTrue(((TextView) screen.findViewById(R.id.wifi_scan_title)).getText().toString().matches("[0-9.]+KB/s"));
    }

    @Test
    public void aCheckStartedWhileTheLastStripFadesOutKeepsItsOwnStrip() throws Exception {
        View first = check(true);
        // Stopping detection, resetting the scan record to none today, and starting detection
        // again begins a second check while the first strip is still on screen.
        WifiSwitchDetector.getInstance().stopDetection();
        scanned(0, 0);
        WifiSwitchDetector.getInstance().startDetection();
        // The newest window, the second check's strip, is the last one in the list.
        View second = strip().get(strip().size() - 1);
        // Gives the first strip up to 10 times 300 ms, 3 s of looper time, to leave.
        for (int i = 0; i < 10 && strip().contains(first); i++) idle(300);
        assertFalse(strip().contains(first));
        assertTrue(strip().contains(second));
    }

    private static void scanned(long time, int timesToday) {
        // Writes the last scan time and today's scan count, which shouldScanNow reads.
        scanPrefs().edit().putLong("KEY_LAST_SCAN_TIME", time).putInt("KEY_SCAN_TIME_OF_DAY", timesToday).commit();
    }

    @Test
    public void scansRunAtMostThreeTimesADayAndAnHourApart() {
        long now = System.currentTimeMillis();
        // Builds midnight at the start of today in the default time zone.
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        long today = day.getTimeInMillis();
        assertTrue("4 hours after the first start", WifiScanHelper.shouldScanNow());
        // Uses half an hour ago, or midnight if that is later; for example at 00:10 it uses
        // midnight, so the scan still falls today. One scan so far, but less than an hour ago, so
        // no scan is due.
        scanned(Math.max(now - HOUR / 2, today), 1);
        assertFalse("within an hour of the last scan", WifiScanHelper.shouldScanNow());
        // Last scan 61 minutes ago with 2 scans today: the hour has passed, so a scan is due.
        scanned(now - HOUR - 60 * 1000L, 2);
        assertTrue(WifiScanHelper.shouldScanNow());
        // With 3 scans already recorded today, no scan is due even though the hour has passed.
        scanned(Math.max(now - HOUR - 60 * 1000L, today), 3);
        assertFalse("three scans today", WifiScanHelper.shouldScanNow());
        // Last scan an hour before midnight: the count of 3 belongs to yesterday, so a scan is
        // due.
        scanned(today - HOUR, 3);
        assertTrue("a new day", WifiScanHelper.shouldScanNow());
        // With KEY_WIFI_SWITCH off, shouldScanNow answers false even though the other conditions
        // allow a scan.
        scanPrefs().edit().putBoolean("KEY_WIFI_SWITCH", false).commit();
        assertFalse("the switch turned off", WifiScanHelper.shouldScanNow());
    }
}
