/*
 * Drives the statistics SDK's public entry points under Robolectric and checks that each kind of
 * record reaches the local server in its pipe-separated form. setUp resets the ScheduleTaskHandler
 * singleton, starts the server and empties the shared record list, so each test sees only its own
 * records; tearDown stops the server. The test sends a report, an event and a click, then polls
 * with await until a matching record has arrived for each one.
 */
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

    /**
     * True only when a single received record both begins with prefix and contains part somewhere
     * in it; a prefix match on one record and a part match on another does not count.
     */
    private static boolean received(String prefix, String part) {
        return StatisticHandler.records().stream().anyMatch(r -> r.startsWith(prefix) && r.contains(part));
    }

    @Test
    public void facadeRecordsAreBuiltEncodedCachedAndUploaded() throws Exception {
        StatisticSdk.getInstance();
        StatisticSdk.init(app, "YOUR_APP_KEY");
        ReportBuilder report = new ReportBuilder(app);
        report.setChannel("googleplay");
        report.setName("action");
        report.setReportType(ReportType.FILL);
        report.setExtra("placement");
        StatisticSdk.sendReport(app, new ReportRecord(report));
        StatisticManager.uploadEvent(app, ClickType.CLICK, "AppExitADValid");
        ClickBuilder open = new ClickBuilder(app);
        open.setClickType(OpenClickType.OPEN);
        open.setPosition(OpenPagePosition.FRONT);
        open.setLabel("AppOpen");
        StatisticSdk.sendClick(app, new ClickRecord(open));

        // The launch report is checked as two records, one under "90|2|" carrying the app key and
        // the launcher package, one under "75|1|" carrying the key; the test never sends either
        // directly.
        await(() -> received("90|2|", "|YOUR_APP_KEY||com.welrovan.atop.launcher|") && received("75|1|", "|YOUR_APP_KEY|"));
        // The report's name and extra come out in order, with empty fields standing for the
        // options the test left unset.
        await(() -> received("90|3|", "|action|3|1||||||placement||"));
        // type and position go out as their codes
        await(() -> received("90|1|", "|1|1|AppExitADValid||||1|"));
        await(() -> received("90|1|", "|2|1||||AppOpen|1|"));
    }
}
