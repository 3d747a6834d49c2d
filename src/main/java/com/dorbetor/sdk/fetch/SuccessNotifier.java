/*
 * Main-thread runnable that parses the fetcher's decoded body and passes the JSON to the callback.
 * A body that is not valid JSON is reported as internalError instead, so on this path the caller
 * receives exactly one of the two callbacks.
 */
package com.dorbetor.sdk.fetch;

import com.dorbetor.sdk.ErrorCode;

import org.json.JSONException;
import org.json.JSONObject;

final class SuccessNotifier implements Runnable {

    final StrategyFetcher fetcher;

    SuccessNotifier(StrategyFetcher fetcher) {
        this.fetcher = fetcher;
    }

    @Override
    public final void run() {
        try {
            fetcher.request.getCallback().onSuccess(new JSONObject(fetcher.responseBody));
        } catch (JSONException e) {
            e.printStackTrace();
            fetcher.request.getCallback().onError(ErrorCode.internalError);
        }
    }
}
