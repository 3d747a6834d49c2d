package com.dorbetor.sdk;

import static com.dorbetor.SdkTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.dorbetor.SdkTestSupport;
import com.dorbetor.core.util.PrefUtils;
import com.dorbetor.sdk.fetch.StrategyFetcher;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Map;

import standin.StrategyHandler;

@RunWith(RobolectricTestRunner.class)
public class StrategyManagerTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private JSONObject config;
    private ErrorCode error;

    private final StrategyCallback callback = new StrategyCallback() {
        @Override
        public void onSuccess(JSONObject json) {
            config = json;
        }

        @Override
        public void onError(ErrorCode e) {
            error = e;
        }
    };

    @Before
    public void setUp() throws Exception {
        SdkTestSupport.reset(StrategyManager.class);
        SdkTestSupport.startServer();
        StrategyHandler.requests().clear();
    }

    @After
    public void tearDown() {
        SdkTestSupport.stopServer();
    }

    /**
     * Sends a request for ids 1 and 6 with mode 1, enabled; the callback fills config or error.
     */
    private StrategyRequest request(String name) {
        config = null;
        error = null;
        StrategyRequest request = new StrategyRequest(name, callback).setIds(1, 6).setMode(1).setEnabled(true);
        StrategyManager.getInstance(app).requestStrategy(request);
        return request;
    }

    /** The server's requests for the strategy name: the app's own start asks for its key's strategy too. */
    private static java.util.List<JSONObject> requests(String name) {
        // Keeps only server requests whose pk field equals the name, leaving out the request made
        // for the app's own key.
        return StrategyHandler.requests().stream().filter(r -> name.equals(r.optString("pk")))
                .collect(java.util.stream.Collectors.toList());
    }

    @Test
    public void fetchesTheServersConfigThenServesTheRepeatFromTheCache() throws Exception {
        request("scenes");
        await(() -> config != null || error != null);
        assertEquals(2, config.getJSONArray("strategies").length());
        assertEquals(6, config.getJSONArray("strategies").getJSONObject(1).getInt("id"));
        // The xd field carries the ids joined by commas: setIds(1, 6) becomes "1,6".
        assertEquals("1,6", requests("scenes").get(0).getString("xd"));

        request("scenes");
        await(() -> config != null || error != null);
        assertEquals(2, config.getJSONArray("strategies").length());
        // Still one server request for "scenes" after the repeat, so the second answer came from
        // the cache.
        assertEquals(1, requests("scenes").size());
    }

    @Test
    public void anAnswerOlderThanFourHoursIsFetchedAgain() throws Exception {
        String key = request("expiry").buildKey();
        await(() -> config != null);
        // Builds a cache value in the form this test gives both caches: a millisecond time 4 h and
        // 1 s in the past, directly followed by the JSON text.
        String stale = (System.currentTimeMillis() - 4 * 3600_000L - 1000) + config.toString();
        Field cache = StrategyFetcher.class.getDeclaredField("cache");
        cache.setAccessible(true);
        ((Map) cache.get(null)).put(key, stale);
        PrefUtils.putRequestData(app, key, stale);

        request("expiry");
        await(() -> config != null);
        // A second server request for "expiry" shows that the stale entry was fetched again.
        assertEquals(2, requests("expiry").size());
    }

    @Test
    public void serverAndNetworkFailuresAnswerTheirErrorCodes() throws Exception {
        SdkTestSupport.stopServer();
        SdkTestSupport.startFailingServer();
        request("down");
        await(() -> error != null);
        assertSame(ErrorCode.serverError, error);

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the request is expected to end in networkError.
        shadowOf(cm).setActiveNetworkInfo(null);
        request("offline");
        await(() -> error != null);
        assertSame(ErrorCode.networkError, error);
    }
}
