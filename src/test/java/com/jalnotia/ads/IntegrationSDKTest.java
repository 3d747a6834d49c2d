package com.jalnotia.ads;

import static com.jalnotia.AdsTestSupport.answered;
import static com.jalnotia.AdsTestSupport.app;
import static com.jalnotia.AdsTestSupport.drain;
import static com.jalnotia.AdsTestSupport.entry;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.batmobi.BatAdConfig;
import com.jalnotia.AdsTestSupport;
import com.jalnotia.mediation.AdConfigLoader;
import com.jalnotia.mediation.MultiSdkConfig.SdkEntry;
import com.jalnotia.net.StatsHelper;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

import standin.AdConfigHandler;
import standin.AdStatisticHandler;

/** Start-up and statistics, against the stand-in config and statistics server. */
@RunWith(RobolectricTestRunner.class)
public class IntegrationSDKTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AdsTestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AdsTestSupport.stopServer();
    }

    @Before
    public void setUp() throws Exception {
        drain();
        AdStatisticHandler.records().clear();
    }

    @Test
    public void initStoresTheKeyLoadsTheConfigAndReportsTheFirstLaunchOnce() throws Exception {
        assertThrows(IllegalArgumentException.class, () -> IntegrationSDK.init(app(), "", null));
        AdConfigHandler.setPidMapping("{\"s1\":[" + entry("fb_sdk", "s1-fb", 1, 7) + "," + entry("bat_sdk", "s1", 9, 8) + "]}");

        IntegrationSDK.init(app(), "key1", new BatAdConfig().setChannel("ch1"));
        IntegrationSDK.init(app(), "key1", null);
        drain();

        assertEquals("key1", StatsHelper.getAppKey(app()));
        assertEquals("ch1", StatsHelper.getChannel(app()));
        List entries = AdConfigLoader.getPriorities(app(), "s1");
        assertEquals("bat_sdk", ((SdkEntry) entries.get(0)).getSdkName());
        assertEquals(7, ((SdkEntry) entries.get(1)).getSid());
        assertEquals(Collections.singletonList("|100|||||||||||1|||"), AdStatisticHandler.records());
    }

    @Test
    public void adEventsReachTheStatisticsServer() throws Exception {
        NativeAd ad = new NativeAd(app(), "s2");
        ad.loadAd();
        answered();
        View view = new View(app());
        ad.registerViewForInteraction(view);
        view.performClick();
        drain();

        assertTrue(AdStatisticHandler.records().containsAll(java.util.Arrays.asList(
                "s2|110|1||||||s2", "|102|1||1||||s2||||1|||", "|106|1||1||||s2||||1|||")));
    }

    @Test
    public void aStatisticsRecordIsBuiltInTheUploadLayout() {
        StatisticBuild record = new StatisticBuild.Builder().setResId("s3").setOperateId("105").setResult("1")
                .setAdType("1", app()).setFbTitle("a|b").setaId("s3").setAdPlacement("3").setOs("1").build();

        assertEquals("s3|105|1||1|a*b|||s3|||3|1||||||", record.getData());
    }
}
