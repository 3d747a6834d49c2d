package com.jalnotia;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.jalnotia.ads.Ad;
import com.jalnotia.ads.AdListener;
import com.jalnotia.ads.InterstitialAdListener;
import com.jalnotia.mediation.MultiSdkConfig;
import com.jalnotia.task.TaskQueue;

import org.robolectric.RuntimeEnvironment;

import java.net.BindException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import standin.StandInServer;

/** Shared set-up of the ad SDK tests. */
public final class AdsTestSupport {
    private static StandInServer server;

    public static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The stand-in server on the port of the setting server_base_url, waiting while another run holds it. */
    public static void startServer() throws Exception {
        for (int i = 0; server == null; i++) {
            try {
                server = new StandInServer(StandInServer.DEFAULT_PORT).start();
            } catch (BindException e) {
                if (i > 100) throw e;
                Thread.sleep(300);
            }
        }
    }

    public static void stopServer() {
        if (server != null) server.stop();
        server = null;
    }

    /** Waits until the SDK's background tasks queued so far have run. */
    public static void drain() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        TaskQueue.execute(done::countDown);
        assertTrue(done.await(30, TimeUnit.SECONDS));
    }

    /** Runs the tasks posted to the main thread so far, where the ad networks answer a load. */
    public static void answered() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    public static String entry(String sdk, String thirdPartyPid, int priority, int sid) {
        return "{\"thirdPartySdkName\":\"" + sdk + "\",\"thirdPartyPid\":\"" + thirdPartyPid
                + "\",\"priority\":" + priority + ",\"sid\":" + sid + "}";
    }

    public static String response(String pidMapping) {
        return "{\"resp_code\":200,\"data\":{\"pidMapping\":" + pidMapping + "}}";
    }

    /**
     * Puts a waterfall config for one placement in place, as a loaded answer does, after the config load that the
     * app's start queued has landed: landing later, the server's answer would replace it.
     */
    public static void config(String pid, String... entries) {
        try {
            drain();
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        new MultiSdkConfig(response("{\"" + pid + "\":[" + String.join(",", entries) + "]}"), Long.MAX_VALUE, app());
    }

    public static void installFacebook() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.facebook.katana";
        shadowOf(app().getPackageManager()).installPackage(info);
    }

    /** Records the callbacks of an ad. */
    public static class Events implements AdListener, InterstitialAdListener {
        public final List<String> log = new ArrayList<String>();
        public String error;

        public void onAdLoaded(Ad ad) { log.add("loaded"); }
        public void onError(Ad ad, String errorMsg) { log.add("error"); error = errorMsg; }
        public void onAdClicked(Ad ad) { log.add("clicked"); }
        public void onLoggingImpression(Ad ad) { log.add("impression"); }
        public void onInterstitialDisplayed(Ad ad) { log.add("displayed"); }
        public void onInterstitialDismissed(Ad ad) { log.add("dismissed"); }
    }
}
