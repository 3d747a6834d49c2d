/*
 * Runs one ad request. doInBackground builds the query from the base URL string resource and the
 * stored app key and channel, then reads the whole body and parses it off the main thread.
 * onPostExecute then calls exactly one of the listener's methods on the main thread. An AsyncTask
 * instance runs only once, so each request needs a new task.
 */
package com.telvaria.sdk.core.net;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import com.telvaria.sdk.core.util.AdHelper;
import com.telvaria.sdk.core.util.AdUtils;
import com.welrovan.atop.launcher.R;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Asks the video ad server (setting server_base_url) for an ad for one placement: GET /video/ad with the app key,
 * channel, placement, network and the caller's SUD. An answer with code 200 goes to onAdResponse; anything else,
 * a failed request included, is no fill.
 */
public final class AdRequestTask extends AsyncTask<String, Void, AdResponse> {
    private final Context context;
    private final String placementId;
    private final String sud;
    private final AdRequestListener listener;

    public AdRequestTask(Context context, String placementId, String sud, AdRequestListener listener) {
        this.context = context;
        this.placementId = placementId;
        this.sud = sud;
        this.listener = listener;
    }

    @Override
    protected AdResponse doInBackground(String... params) {
        // Settings are read at each request, so a changed app key or channel applies to the next
        // one.
        Uri.Builder url = Uri.parse(context.getString(R.string.server_base_url) + "/video/ad").buildUpon()
                .appendQueryParameter("app_key", AdUtils.getString(context, "key_settings_appkey"))
                .appendQueryParameter("channel", AdUtils.getString(context, "key_settings_channel"))
                .appendQueryParameter("placement_id", placementId)
                .appendQueryParameter("network", AdHelper.getNetworkType(context))
                .appendQueryParameter("package", context.getPackageName());
        // A null sud leaves the parameter out rather than sending an empty value.
        if (sud != null) {
            url.appendQueryParameter("sud", sud);
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url.toString()).openConnection();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            // try-with-resources closes the stream even when copying throws.
            try (InputStream in = connection.getInputStream()) {
                VideoCacheTask.copy(in, body);
            }
            JSONObject json = new JSONObject(body.toString("UTF-8"));
            // A code other than 200, a missing response key, or any network or JSON exception
            // gives null, which is reported as no offers; e.g. {"code":200} alone is no fill.
            return json.optInt("code") == 200 && json.has("response") ? new AdResponse(json) : null;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(AdResponse response) {
        if (response != null) {
            listener.onAdResponse(response);
        } else {
            listener.onNoOffers();
        }
    }
}
