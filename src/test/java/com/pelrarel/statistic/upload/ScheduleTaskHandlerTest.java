/*
 * Checks ScheduleTaskHandler's launch-report throttle and the cache's keep-until-sent behaviour
 * against a local server under Robolectric. Each test starts with a reset handler and an empty
 * record list, and chooses whether the server answers or fails. The first test moves the stored
 * "check_time_key" back in time to make a new report due. The second fills the cache while uploads
 * fail, then lets a later event flush it once the server answers.
 */
package com.pelrarel.statistic.upload;

import static com.dorbetor.SdkTestSupport.await;
import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.dorbetor.SdkTestSupport;
import com.pelrarel.statistic.ClickType;
import com.pelrarel.statistic.StatisticManager;
import com.pelrarel.statistic.manager.CacheManager;
import com.pelrarel.statistic.prefs.SharedPrefsWriter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StatisticHandler;

@RunWith(RobolectricTestRunner.class)
public class ScheduleTaskHandlerTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        SdkTestSupport.reset(ScheduleTaskHandler.class);
        StatisticHandler.records().clear();
    }

    @After
    public void tearDown() {
        SdkTestSupport.stopServer();
    }

    /** Launch reports received whole (both their records). */
    private static long launchReports() {
        // A launch report counts only once both of its records have arrived, so the result is the
        // smaller of the "90|2|" and "75|1|" totals; 2 and 1 give 1.
        long first = StatisticHandler.records().stream().filter(r -> r.startsWith("90|2|")).count();
        return Math.min(first, StatisticHandler.records().stream().filter(r -> r.startsWith("75|1|")).count());
    }

    @Test
    public void launchReportGoesOutAtMostEveryFourHours() throws Exception {
        SdkTestSupport.startServer();
        ScheduleTaskHandler.getInstance(app).reschedule();
        await(() -> launchReports() == 1);
        // A second reschedule inside the window must send nothing; the one-second sleep gives any
        // stray upload time to arrive before the count is checked.
        ScheduleTaskHandler.getInstance(app).reschedule();
        Thread.sleep(1000);
        assertEquals(1, launchReports());

        // Putting the last check exactly 14,400,000 ms (four hours) in the past makes the next
        // reschedule due again.
        SharedPrefsWriter.putLong(app, "check_time_key", System.currentTimeMillis() - 14400000L);
        ScheduleTaskHandler.getInstance(app).reschedule();
        await(() -> launchReports() == 2);
    }

    @Test
    public void recordsCachedWhileTheServerFailsAreAllKeptAndSentLater() throws Exception {
        SdkTestSupport.startFailingServer();
        StatisticManager.uploadEvent(app, ClickType.CLICK, "first");
        StatisticManager.uploadEvent(app, ClickType.CLICK, "second");
        // While the server fails, both events end up in the cache instead of being dropped.
        await(() -> CacheManager.getInstance(app).getCachedItems().size() == 2);
        // A manual retry against the still-failing server must keep both items, neither losing nor
        // duplicating them.
        UploadHelper.uploadPending(app);
        assertEquals(2, CacheManager.getInstance(app).getCachedItems().size());

        SdkTestSupport.stopServer();
        SdkTestSupport.startServer();
        // Once the server answers, the test expects this third event to carry the two cached ones
        // with it: three records arrive and the cache ends empty.
        StatisticManager.uploadEvent(app, ClickType.CLICK, "third");
        await(() -> StatisticHandler.records().size() == 3);
        assertEquals(0, CacheManager.getInstance(app).getCachedItems().size());
    }
}
