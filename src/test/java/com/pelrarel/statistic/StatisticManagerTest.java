package com.pelrarel.statistic;

import static com.dorbetor.SdkTestSupport.await;

import android.content.Context;

import com.dorbetor.SdkTestSupport;
import com.pelrarel.statistic.upload.ScheduleTaskHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StatisticHandler;

@RunWith(RobolectricTestRunner.class)
public class StatisticManagerTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        SdkTestSupport.reset(ScheduleTaskHandler.class);
        SdkTestSupport.startServer();
        StatisticHandler.records().clear();
    }

    @After
    public void tearDown() {
        SdkTestSupport.stopServer();
    }

    private static boolean received(String prefix, String part) {
        return StatisticHandler.records().stream().anyMatch(r -> r.startsWith(prefix) && r.contains(part));
    }

    @Test
    public void facadeRecordsAreBuiltEncodedCachedAndUploaded() throws Exception {
        g.a();
        g.a(app, "YOUR_APP_KEY");
        c_2 report = new c_2(app);
        report.a("googleplay");
        report.b("action");
        report.a(a_2.FILL);
        report.g("placement");
        g.a(app, new b_2(report));
        StatisticManager.uploadEvent(app, ClickType.CLICK, "AppExitADValid");
        f_2 open = new f_2(app);
        open.a(d_2.OPEN);
        open.a(i.FRONT);
        open.d("AppOpen");
        g.a(app, new e_2(open));

        await(() -> received("90|2|", "|YOUR_APP_KEY||com.welrovan.atop.launcher|") && received("75|1|", "|YOUR_APP_KEY|"));
        await(() -> received("90|3|", "|action|3|1||||||placement||"));
        // type and position go out as their codes
        await(() -> received("90|1|", "|1|1|AppExitADValid||||1|"));
        await(() -> received("90|1|", "|2|1||||AppOpen|1|"));
    }
}
