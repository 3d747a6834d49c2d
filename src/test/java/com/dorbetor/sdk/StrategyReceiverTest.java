package com.dorbetor.sdk;

import static com.dorbetor.SdkTestSupport.await;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;

import com.dorbetor.SdkTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StatisticHandler;

@RunWith(RobolectricTestRunner.class)
public class StrategyReceiverTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        SdkTestSupport.reset(StrategyManager.class);
        SdkTestSupport.startServer();
        StatisticHandler.records().clear();
    }

    @After
    public void tearDown() {
        SdkTestSupport.stopServer();
    }

    @Test
    public void installReferrerStoresItsUtmSourceAndSendsTheStatistic() throws Exception {
        // utm_source is the last parameter
        String referrer = "utm_medium=cpc&utm_source=partner_a";
        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", referrer));

        await(() -> "partner_a".equals(StrategyManager.getInstance(app).getInstallUtmSource()));
        assertEquals("partner_a", app.getSharedPreferences("integration_sdk_settings", 0).getString("key_channel", ""));
        await(() -> StatisticHandler.records().stream().anyMatch(r -> r.startsWith("76|3|") && r.contains("|2||" + referrer + "|1|")));
    }
}
