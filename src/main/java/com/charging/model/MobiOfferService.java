package com.charging.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalnotia.net.StatsHelper;
import com.jalnotia.task.TaskQueue;
import com.welrovan.atop.launcher.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The offers (recommended apps) of the charging module and the reports sent back about them. The
 * offers server is at <server_base_url>/mobioffer. Its last answer is kept in the prefs
 * "mobi_offer" and fetched again in the background once it is an hour old, so loadOffers answers
 * at once from the last list (empty before the first answer).
 */
public final class MobiOfferService {
    static final long EXPIRE_MS = 60 * 60 * 1000L;
    private static volatile boolean fetching;

    private MobiOfferService() {
    }

    /**
     * The stored offers as PickItems. clickUrl holds the link that opens an offer: its click_url, or
     * its store page when it has none.
     */
    public static ArrayList loadOffers(Context context) throws JSONException {
        SharedPreferences prefs = context.getSharedPreferences("mobi_offer", Context.MODE_PRIVATE);
        if (System.currentTimeMillis() - prefs.getLong("offers_time", 0) > EXPIRE_MS) {
            fetchOffers(context.getApplicationContext());
        }
        ArrayList items = new ArrayList();
        JSONArray offers = new JSONArray(prefs.getString("offers", "[]"));
        for (int i = 0; i < offers.length(); i++) {
            JSONObject offer = offers.getJSONObject(i);
            PickItem item = new PickItem();
            item.packageName = offer.getString("package_name");
            item.title = offer.optString("title");
            item.summary = offer.optString("summary");
            item.iconUrl = offer.optString("icon_url");
            item.typeId = offer.optInt("type_id");
            item.clickUrl = offer.optString("click_url", "market://details?id=" + item.packageName);
            items.add(item);
        }
        return items;
    }

    /** Sends one event about an offer (e.g. a click) to the offers server, in the background. */
    public static void reportOfferEvent(Context context, String typeId, String place, String packageName,
                                        String source, String event) {
        final HashMap<String, String> params = new HashMap<String, String>();
        params.put("type_id", typeId);
        params.put("place", place);
        params.put("package_name", packageName);
        params.put("source", source);
        params.put("event", event);
        final String url = context.getString(R.string.server_base_url) + "/mobioffer/event";
        TaskQueue.execute(new Runnable() {
            @Override
            public void run() {
                new StatsHelper().requestWithParamsRetry(url, params, null);
            }
        });
    }

    /** Reports that an ad or offer was shown at the place. */
    public static void reportShow(Context context, String typeId, String place, String packageName, String source) {
        reportOfferEvent(context, typeId, place, packageName, source, "show");
    }

    private static void fetchOffers(final Context context) {
        if (fetching) {
            return;
        }
        fetching = true;
        final HashMap<String, String> params = new HashMap<String, String>();
        params.put("package_name", context.getPackageName());
        final String url = context.getString(R.string.server_base_url) + "/mobioffer/offers";
        TaskQueue.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String response = new StatsHelper().requestWithParamsRetry(url, params, null);
                    JSONObject answer = new JSONObject(response);
                    context.getSharedPreferences("mobi_offer", Context.MODE_PRIVATE).edit()
                            .putString("offers", answer.getJSONArray("offers").toString())
                            .putLong("offers_time", System.currentTimeMillis()).apply();
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    fetching = false;
                }
            }
        });
    }
}
