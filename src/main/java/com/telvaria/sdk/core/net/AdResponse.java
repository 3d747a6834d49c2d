/*
 * Wraps the answer's inner response object; AdRequestTask checks the outer code before
 * constructing it, so only the inner object is kept, and Response exposes that raw JSON to
 * callers.
 */
package com.telvaria.sdk.core.net;

import org.json.JSONObject;

/**
 * The video ad server's answer: {"code":200,"response":{"source":..,"request_id":..,"offer":{..},"report":{..}}}.
 */
public final class AdResponse {
    private final Response response;

    AdResponse(JSONObject json) {
        response = new Response(json.optJSONObject("response"));
    }

    public Response getResponse() {
        return response;
    }

    public static final class Response {
        public final JSONObject json;

        Response(JSONObject json) {
            this.json = json;
        }

        /** The server's URL that counts answered requests. */
        public String getSource() {
            return json.optString("source");
        }
    }
}
