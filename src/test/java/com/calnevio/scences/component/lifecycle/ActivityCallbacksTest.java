package com.calnevio.scences.component.lifecycle;

import static com.calnevio.scences.ScenesTestSupport.app;
import static com.calnevio.scences.ScenesTestSupport.await;
import static com.calnevio.scences.ScenesTestSupport.records;
import static com.calnevio.scences.ScenesTestSupport.drain;
import static com.calnevio.scences.ScenesTestSupport.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.calnevio.scences.batmobi.ad.facebook.FacebookDisplayActivity;
import com.calnevio.scences.batmobi.util.AdEnvironment;

import com.jalnotia.AdsTestSupport;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ActivityCallbacksTest {

    /**
     * An empty activity that exists only to be the component the package manager resolves for the
     * launcher intent.
     */
    public static class HomeActivity extends Activity {
    }

    @BeforeClass
    public static void startServer() throws Exception {
        AdsTestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AdsTestSupport.stopServer();
    }

    @Test
    public void theLauncherStartsTheBusinessSdkAndAdScreensDoNotCountAsForeground() throws Exception {
        ComponentName home = new ComponentName(app(), HomeActivity.class);
        // Adding the MAIN action with the LAUNCHER category makes HomeActivity the app's launcher
        // entry as the shadow package manager reports it.
        shadowOf(app().getPackageManager()).addActivityIfNotPresent(home);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app().getPackageManager()).addIntentFilterForActivity(home, filter);
        // The ActivityStack singleton can keep a count from an earlier test; zeroing it makes the
        // expected values 1 and 0 exact.
        ActivityStack.getInstance().foregroundCount = 0;
        standin.StatisticHandler.records().clear();

        // setup runs create, start and resume, and the single resumed activity takes the count
        // from 0 to 1.
        ActivityController<HomeActivity> launcher = Robolectric.buildActivity(HomeActivity.class).setup();
        assertEquals(1, ActivityStack.getInstance().foregroundCount);
        assertFalse(ForegroundState.inBackground);
        // Lets the work that the launcher start queued finish before the sdk_initialized
        // preference is read.
        drain();
        assertTrue("BusinessLib.init ran", prefs().getBoolean("sdk_initialized", false));

        // The ad display activity is resumed as well, yet the count must stay at 1.
        Robolectric.buildActivity(FacebookDisplayActivity.class).setup();
        assertEquals(1, ActivityStack.getInstance().foregroundCount);

        // Pausing and stopping the only counted activity takes the count to 0 and marks the app as
        // in the background.
        launcher.pause().stop();
        assertEquals(0, ActivityStack.getInstance().foregroundCount);
        assertTrue(ForegroundState.inBackground);
        assertTrue("an ad may show once the app is in the background", AdEnvironment.canShowAd(app()));
        drain();
        // A positive background_time shows that a time was stored when the app went to the
        // background.
        assertTrue(prefs().getLong("background_time", 0) > 0);

        // Moves the main looper clock on by 2 s so delayed posts run; await then polls until
        // exactly one app_open and one AppOpen record exist.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        await(() -> records("app_open") == 1 && records("AppOpen") == 1);
    }
}
