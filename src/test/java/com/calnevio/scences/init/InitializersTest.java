package com.calnevio.scences.init;

import static com.calnevio.scences.ScenesTestSupport.app;
import static com.calnevio.scences.ScenesTestSupport.await;
import static com.calnevio.scences.ScenesTestSupport.records;
import static org.junit.Assert.assertEquals;

import com.calnevio.scences.attribution.AttributionInitializerImpl;
import com.calnevio.scences.batmobi.batmobi.stats.StatsReporter;
import com.calnevio.scences.config.ConfigProviderImpl;
import com.calnevio.scences.statistic.StatisticsReporter;
import com.dorbetor.sdk.ErrorCode;
import com.dorbetor.sdk.StrategyCallback;
import com.dorbetor.sdk.StrategyRequest;
import com.jalnotia.AdsTestSupport;
import com.jalnotia.net.StatsHelper;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InitializersTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AdsTestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AdsTestSupport.stopServer();
    }

    @Test
    public void thePublicInitialisersReachTheirServices() throws Exception {
        new SdkInitializer(app()).initialize("key-2", null);
        // Lets the initialiser's queued work finish before the stored app key is read back.
        AdsTestSupport.drain();
        assertEquals("key-2", StatsHelper.getAppKey(app()));
        new AttributionInitializerImpl().initialize(app(), null, "af-key");

        ConfigProviderImpl provider = new ConfigProviderImpl(app());
        // No channel has been stored in this run, so the provider answers with an empty string.
        assertEquals("", provider.getChannel(app()));
        List<JSONObject> answers = new ArrayList<>();
        provider.setListener(new StrategyRequest("key-2", new StrategyCallback() {
            public void onSuccess(JSONObject json) {
                answers.add(json);
            }

            public void onError(ErrorCode error) {
            }
        }).setIds(6));
        // onError does nothing, so a failed request shows up here as await's assertion failing
        // when its time runs out.
        await(() -> answers.size() == 1);
        assertEquals(6, answers.get(0).getJSONArray("strategies").getJSONObject(0).getInt("id"));

        // Clears earlier records so that each count of 1 below comes from the two report calls
        // alone.
        standin.StatisticHandler.records().clear();
        new StatisticsReporter(app()).reportEvent("7", "scene-event-1");
        StatsReporter.reportShow("scene-show-1", "fb", "1");
        await(() -> records("scene-event-1") == 1 && records("scene-show-1") == 1);
    }
}
