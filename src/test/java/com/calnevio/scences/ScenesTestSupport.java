package com.calnevio.scences;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.calnevio.scences.business.async.AsyncRunner;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Shared set-up of the ad scenes tests. */
public final class ScenesTestSupport {

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The business SDK's prefs file, written at once (the SDK itself commits on its worker thread). */
    public static SharedPreferences prefs() {
        return app().getSharedPreferences("pref_business_lib_data", Context.MODE_PRIVATE);
    }

    /** Waits, running the main looper, until the check holds (at most 20 s). */
    public static void await(java.util.function.BooleanSupplier check) throws InterruptedException {
        for (int i = 0; i < 200 && !check.getAsBoolean(); i++) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        assertTrue(check.getAsBoolean());
    }

    /** The statistics records that reached the stand-in server and name the text. */
    public static long records(String text) {
        return standin.StatisticHandler.records().stream().filter(r -> r.contains(text)).count();
    }

    /**
     * Waits until the tasks posted to the SDK's worker thread so far have run, and then the preference commits
     * that those tasks posted to it in turn.
     */
    public static void drain() throws InterruptedException {
        for (int round = 0; round < 2; round++) {
            CountDownLatch done = new CountDownLatch(1);
            AsyncRunner.post(done::countDown);
            assertTrue(done.await(30, TimeUnit.SECONDS));
        }
    }
}
