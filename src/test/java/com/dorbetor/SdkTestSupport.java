package com.dorbetor;

import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLooper;

import standin.StandInServer;

/** Shared set-up of the strategy and statistics tests. */
public final class SdkTestSupport {
    private static StandInServer server;
    private static HttpServer failing;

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

    /** A server on that port that answers every request with HTTP 500, as a failing server does. */
    public static void startFailingServer() throws Exception {
        for (int i = 0; failing == null; i++) {
            try {
                failing = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), StandInServer.DEFAULT_PORT), 0);
            } catch (BindException e) {
                if (i > 100) throw e;
                Thread.sleep(300);
            }
        }
        failing.createContext("/", exchange -> {
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        failing.start();
    }

    public static void stopServer() {
        if (server != null) server.stop();
        if (failing != null) failing.stop(0);
        server = null;
        failing = null;
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Drops a singleton that an earlier test made with its own application. */
    public static void reset(Class<?> type) throws Exception {
        java.lang.reflect.Field f = type.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
    }
}
