/*
 * Runs one strategy request on a ThreadManager worker. doWork serves a cached body younger than
 * four hours, or else posts a StrategyRequestBody to the server and waits for the ResponseListener
 * callbacks. parseResponse checks the response's status, decodes or decrypts the body as flagged,
 * caches it with a timestamp in both a static map and prefs, then reports success. Results reach
 * the callback through notifySuccess or notifyResult, which post to the main thread when start was
 * called there. start must run first because it sets that flag.
 */
package com.dorbetor.sdk.fetch;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.dorbetor.core.net.HttpMethod;
import com.dorbetor.core.net.HttpRequest;
import com.dorbetor.core.net.ResponseListener;
import com.dorbetor.core.task.BaseTask;
import com.dorbetor.core.thread.ThreadManager;
import com.dorbetor.core.util.CommonUtils;
import com.dorbetor.core.util.CryptoUtils;
import com.dorbetor.core.util.DataParse;
import com.dorbetor.core.util.EncodeUtils;
import com.dorbetor.core.util.LogUtils;
import com.dorbetor.core.util.PrefUtils;
import com.dorbetor.sdk.ErrorCode;
import com.dorbetor.sdk.StrategyRequest;
import com.dorbetor.sdk.request.StrategyRequestBody;

import java.util.Map;
import java.util.WeakHashMap;

import org.json.JSONException;
import org.json.JSONObject;

import com.welrovan.atop.launcher.R;

public class StrategyFetcher extends BaseTask implements ResponseListener {

    private Context context;
    StrategyRequest request;
    /**
     * Decoded body handed to the callback; SuccessNotifier reads it later on the main thread.
     */
    String responseBody;
    private static long lastErrorTime;
    private static final String TAG = StrategyFetcher.class.getName();
    /**
     * Static, so it is shared by all fetchers and keyed by request.buildKey(). Its values are the
     * same timestamp-prefixed strings that are written to prefs.
     */
    private static Map cache = new WeakHashMap();
    private String cacheKey;
    /**
     * True when start ran on the main thread. It decides whether callbacks are posted there and is
     * also passed to HttpRequest.execute.
     */
    private boolean runOnMain;


    public StrategyFetcher(Context context, StrategyRequest request) {
        this.context = context;
        this.request = request;
        // The key is computed once here, so changes made to the request after construction do not
        // affect caching.
        cacheKey = request.buildKey();
    }

    private void notifyResult(ErrorCode errorCode) {
        // With no request or no callback, errors are dropped without notice.
        if (request != null && request.getCallback() != null) {
            if (runOnMain) {
                ThreadManager.runOnMainThread(new ErrorNotifier(this, errorCode));
            } else {
                request.getCallback().onError(errorCode);
            }
        }
    }

    private void parseResponse(String response) {
        try {
            if (TextUtils.isEmpty(response)) {
                notifyResult(ErrorCode.internalError);
            } else {
                JSONObject json = new JSONObject(response);
                int respCode = 0;
                // Stays -1 when res_status is missing, so neither decoding branch runs.
                int encoding = -1;
                JSONObject res_status = json.optJSONObject("res_status");
                responseBody = json.optString("body");
                if (res_status != null) {
                    respCode = res_status.optInt("resp_code");
                    // The req_id value is stored only once, as the first server time, and is sent
                    // later as "tc" in every request header.
                    long server_time = res_status.optLong("req_id");
                    if (PrefUtils.getPrefs("pref_strategy_common", context).getLong("strategy_first_server_time", 0) == 0) {
                        PrefUtils.put(context, "strategy_first_server_time", server_time);
                    }
                    encoding = res_status.optInt("z");
                }
                // A missing status leaves respCode at 0, which also counts as an error; only a 200
                // with a non-empty body proceeds.
                if ((TextUtils.isEmpty(responseBody)) || (respCode != 200)) {
                    notifyResult(ErrorCode.internalError);
                    return;
                }
                if (encoding == 1) {
                    // ISO-8859-1 turns each character from 0 to 255 into a single byte, keeping
                    // the body's bytes intact for EncodeUtils.decode.
                    responseBody = EncodeUtils.decode(responseBody.getBytes("ISO-8859-1"));
                }
                // Encoding 2 applies the same decoding followed by decryption. The null check
                // stops a failed decryption from being cached or reported as success.
                if (encoding == 2) {
                    responseBody = EncodeUtils.decode(responseBody.getBytes("ISO-8859-1"));
                    responseBody = CryptoUtils.decrypt(responseBody, "YOUR_SECRET_KEY");
                    if (responseBody == null) {
                        notifyResult(ErrorCode.internalError);
                        return;//这里容易漏掉返回
                    }
                }

                // doWork reads this value back by taking the first 13 characters as the
                // millisecond time and the rest as the body.
                String cached = new DataParse(System.currentTimeMillis(), responseBody).toString();
                //写入缓存
                cache.put(cacheKey, cached);
                PrefUtils.putRequestData(context, cacheKey, cached);
                notifySuccess();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void notifySuccess() throws JSONException {
        if (request != null && request.getCallback() != null) {
            if (runOnMain) {
                ThreadManager.runOnMainThread(new SuccessNotifier(this));
            } else {
                // Off the main thread the body is parsed here, so a JSONException goes to the
                // caller instead of becoming onError. On the main-thread path, SuccessNotifier
                // turns it into internalError.
                request.getCallback().onSuccess(new JSONObject(responseBody));
            }
        }
    }

    @Override
    protected final void doWork() {
        // The class lock serialises cache lookups and request dispatch across all fetchers.
        synchronized (StrategyFetcher.class) {
            if (!request.isPending()) {
                //判断是否可以使用本地缓存
                String cached = (String) cache.get(cacheKey);
                // On a memory miss the prefs copy is loaded and put into memory, even when that
                // copy is empty.
                if (TextUtils.isEmpty(cached)) {
                    cached = PrefUtils.getPrefs("pref_strategy_req_data", context).getString(cacheKey, "");
                    cache.put(cacheKey, cached);
                }
                if (!TextUtils.isEmpty(cached)) {
                    DataParse dataParse = null;
                    // At least 14 characters are needed: 13 digits of millisecond time plus at
                    // least one character of body.
                    if (!TextUtils.isEmpty(cached) && cached.length() >= 14) {
                        String time = cached.substring(0, 13);
                        String data = cached.substring(13);
                        dataParse = new DataParse(Long.valueOf(time), data);
                    }
                    if (dataParse != null) {
                        int cacheHours = 4;
                        long currentMills = System.currentTimeMillis();
                        // Four hours is 14,400,000 ms. An entry stored 3 hours ago is served from
                        // cache; one stored 5 hours ago falls through to the network.
                        if (currentMills - dataParse.getTime() < cacheHours * 60 * 60 * 1000L) {
                            LogUtils.log(TAG, String.format("strategy data from cache:%s", cached));
                            // the cache holds the decoded body, not the server's envelope
                            responseBody = dataParse.getData();
                            try {
                                notifySuccess();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            return;
                        } else {
                            LogUtils.log(TAG, "strategy data is expired");
                        }
                    } else {
                        LogUtils.log(TAG, "DataParse is null");
                    }
                }
            }
            // Reached when the request is pending, or when the cache is missing, malformed or
            // expired.
            if (!CommonUtils.isNetworkAvailable(context)) {
                LogUtils.log(TAG, "no network");
                notifyResult(ErrorCode.networkError);
            } else {
                // The base URL comes from a string resource, and the POST body is supplied by
                // StrategyRequestBody.
                String url = context.getString(R.string.server_base_url) + "/cc/v1/api?serviceid=1";
                HttpRequest req = new HttpRequest(url, HttpMethod.POST);
                req.setParams(new StrategyRequestBody(context, request));
                req.setListener(this);
                req.execute(runOnMain);
            }
            return;
        }
    }

    @Override
    protected final void onFinish() {
        // ignore
    }
    @Override
    public final void onResponse(String response) {
        // Empty responses are turned into internalError here before parseResponse is called.
        if (TextUtils.isEmpty(response)) {
            notifyResult(ErrorCode.internalError);
        } else {
            parseResponse(response);
        }
    }

    @Override
    protected final void onError(Throwable throwable) {
        notifyResult(ErrorCode.internalError);
    }

    @Override
    public final void onFailure() {
        // Transport failures report serverError, while empty or bad responses and thrown errors
        // report internalError.
        lastErrorTime = System.currentTimeMillis();
        notifyResult(ErrorCode.serverError);
    }

    public final void start() {
        if (request == null) {
            notifyResult(ErrorCode.internalError);
        } else {
            // Captured on the calling thread before handing off, because doWork runs through
            // ThreadManager and the check could not be made there.
            runOnMain = (Looper.myLooper() == Looper.getMainLooper());
            ThreadManager.execute(this);
        }
    }
}
