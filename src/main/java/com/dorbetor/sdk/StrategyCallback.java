/*
 * Receiver for a strategy request's outcome: the parsed JSON body on success, or an ErrorCode on
 * failure.
 */
package com.dorbetor.sdk;

import org.json.JSONObject;

public interface StrategyCallback {

    void onSuccess(JSONObject jsonObject);

    void onError(ErrorCode error);
}
