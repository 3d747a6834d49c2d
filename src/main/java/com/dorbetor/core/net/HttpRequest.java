/*
 * Sends one form-encoded request and reports the outcome to a ResponseListener. The caller sets
 * params and listener, and execute then runs run either on ThreadManager's background pool or on
 * the calling thread. run encodes the params, writes them as the request body and, on HTTP 200,
 * reads the whole response and passes it to onResponse. A non-200 status or any exception ends in
 * onFailure.
 */
package com.dorbetor.core.net;

import com.dorbetor.core.thread.ThreadManager;
import com.dorbetor.core.util.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * One HTTP request; the answer goes to the listener: the body on HTTP 200, else onFailure.
 */
public final class HttpRequest implements Runnable {

    private static final String TAG = HttpRequest.class.getName();
    private final String url;
    private final HttpMethod method;
    private RequestParams params;
    private ResponseListener listener;

    public HttpRequest(String url, HttpMethod method) {
        this.url = url;
        this.method = method;
    }

    public final void setParams(RequestParams params) {
        this.params = params;
    }

    public final void setListener(ResponseListener listener) {
        this.listener = listener;
    }

    /** async: run on a background thread (a caller on the main thread may not use the network). */
    public final void execute(boolean async) {
        if (async) {
            ThreadManager.runInBackground(this);
        } else {
            // Synchronous use runs the network call and the listener on the caller's thread.
            run();
        }
    }

    @Override
    public final void run() {
        String body;
        try {
            StringBuilder form = new StringBuilder();
            if (params != null && params.getParams() != null) {
                // Each entry's key and value are UTF-8 URL-encoded and joined with &, in the map's
                // iteration order; for example {q: "a b"} gives q=a+b.
                for (Object o : params.getParams().entrySet()) {
                    Map.Entry e = (Map.Entry) o;
                    if (form.length() > 0) {
                        form.append('&');
                    }
                    form.append(URLEncoder.encode(String.valueOf(e.getKey()), "UTF-8")).append('=')
                            .append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
                }
            }
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            // Both timeouts are 15 seconds; reaching either throws, which ends in onFailure.
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            conn.setRequestMethod(method.name());
            // Output is always enabled, so even empty params send an empty body.
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = conn.getOutputStream();
            out.write(form.toString().getBytes("UTF-8"));
            out.close();
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                LogUtils.log(TAG, "http status " + conn.getResponseCode());
                conn.disconnect();
                body = null;
            } else {
                InputStream in = conn.getInputStream();
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                byte[] b = new byte[4096];
                // read returns -1 at the end of the stream, which ends the loop.
                for (int n; (n = in.read(b)) > 0; ) {
                    buf.write(b, 0, n);
                }
                in.close();
                conn.disconnect();
                body = buf.toString("UTF-8");
            }
        } catch (Exception e) {
            LogUtils.log(TAG, "request failed: " + e);
            body = null;
        }
        // Without a listener the result is dropped; a 200 with an empty body still goes to
        // onResponse as an empty string.
        if (listener != null) {
            if (body == null) {
                listener.onFailure();
            } else {
                listener.onResponse(body);
            }
        }
    }
}
