package com.telvaria.sdk.core.net;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Calls tracking URLs (GET, redirects followed, answer ignored) one after another on a background thread, so the
 * server sees them in the order they were sent.
 */
public final class TrackUrlSender {
    private static final Executor EXECUTOR = Executors.newSingleThreadExecutor();

    public static void send(Context context, final String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.getResponseCode();
                    connection.disconnect();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
