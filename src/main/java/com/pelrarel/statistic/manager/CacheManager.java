/*
 * Stores each encoded record in the prefs file pelrarel_statistic_cache under a key built from a
 * growing counter. Records are read back in key order, posted as one text body, and removed only
 * after an HTTP 200. Every read and write takes one static lock, so instances from separate
 * getInstance calls take turns on the same queue. A failed post leaves every record in place for
 * the next upload.
 */
package com.pelrarel.statistic.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.pelrarel.statistic.model.CacheItem;
import com.welrovan.atop.launcher.R;

import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedList;
import java.util.Map;
import java.util.TreeMap;

/**
 * The queue of encoded records, kept in prefs until the statistics server has taken them. A record saved
 * with upload set sends the whole queue (one encoded record a line) to the server's /statistic/upload.
 */
public final class CacheManager {

    /**
     * Static, so each new instance returned by getInstance guards the same prefs file.
     */
    private static final Object lock = new Object();
    private final Context context;

    private CacheManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static CacheManager getInstance(Context context) {
        return new CacheManager(context);
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences("pelrarel_statistic_cache", Context.MODE_PRIVATE);
    }

    public void saveRecord(boolean upload, String key, String data) {
        if (data == null) {
            return;
        }
        synchronized (lock) {
            SharedPreferences prefs = prefs();
            // The stored counter is the last sequence number used; the first record gets 1.
            long seq = prefs.getLong("seq", 0) + 1;
            try {
                String item = new JSONObject().put("key", key == null ? "" : key).put("data", data).toString();
                // Padding the number to 19 digits makes string order match numeric order, so r…09
                // sorts before r…10. commit writes synchronously, so the upload below already sees
                // this record.
                prefs.edit().putLong("seq", seq).putString(String.format("r%019d", seq), item).commit();
            } catch (Exception e) {
                return;
            }
            // The upload runs on the caller's thread while the lock is held, so other cache calls
            // wait on the network, bounded by the 15-second connect and read timeouts.
            if (upload) {
                LinkedList items = getCachedItems();
                if (post(items)) {
                    deleteItems(items);
                }
            }
        }
    }

    public LinkedList getCachedItems() {
        synchronized (lock) {
            LinkedList<CacheItem> items = new LinkedList<>();
            // The TreeMap sorts the keys oldest first. The "seq" key fails the "r" prefix test,
            // and entries whose JSON can't be parsed are skipped but not deleted.
            for (Map.Entry<String, ?> e : new TreeMap<>(prefs().getAll()).entrySet()) {
                if (e.getKey().startsWith("r")) {
                    try {
                        JSONObject o = new JSONObject((String) e.getValue());
                        items.add(new CacheItem(e.getKey(), o.optString("key"), o.optString("data")));
                    } catch (Exception ignored) {
                    }
                }
            }
            return items;
        }
    }

    public void deleteItems(LinkedList items) {
        synchronized (lock) {
            SharedPreferences.Editor editor = prefs().edit();
            for (Object item : items) {
                if (item != null) {
                    editor.remove(((CacheItem) item).id);
                }
            }
            editor.commit();
        }
    }

    private boolean post(LinkedList items) {
        // An empty queue posts nothing and answers false, so saveRecord does not call deleteItems.
        if (items.isEmpty()) {
            return false;
        }
        StringBuilder body = new StringBuilder();
        for (Object item : items) {
            body.append(((CacheItem) item).data).append('\n');
        }
        try {
            URL url = new URL(context.getString(R.string.server_base_url) + "/statistic/upload");
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "text/plain; charset=utf-8");
            OutputStream out = conn.getOutputStream();
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            out.close();
            int code = conn.getResponseCode();
            conn.disconnect();
            // Any status other than 200, even another 2xx, counts as failure and keeps the
            // records.
            return code == HttpURLConnection.HTTP_OK;
        } catch (Exception e) {
            Log.d("CacheManager", "upload failed, records stay cached: " + e);
            return false;
        }
    }
}
