package com.calnevio.scences;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.HandlerThread;

import com.calnevio.scences.business.async.AsyncRunner;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Shared set-up of the ad scenes tests. */
public final class ScenesTestSupport {

    /**
     * Each test's application starts with a new worker thread in the SDK, as in a new process (a Robolectric plugin,
     * listed in META-INF/services). The SDK's statics outlive a test, and at a test's end Robolectric drops the disk
     * writes that QueuedWork has not run yet: a worker whose commit() waits for one of them never returns, and every
     * task posted after it waits too.
     */
    public static final class NewWorker implements TestEnvironmentLifecyclePlugin {
        @Override
        public void onSetupApplicationState() {
            try {
                Field thread = AsyncRunner.class.getDeclaredField("workerThread");
                Field initialized = AsyncRunner.class.getDeclaredField("initialized");
                thread.setAccessible(true);
                initialized.setAccessible(true);
                if (thread.get(null) != null) {
                    ((HandlerThread) thread.get(null)).quit();
                }
                initialized.set(null, false);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }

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
