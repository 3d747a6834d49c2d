/*
 * Fixed set of error values handed to StrategyCallback.onError, each pairing a numeric code with a
 * message. The constructor is private, so only the four constants declared here exist.
 */
package com.dorbetor.sdk;

import android.text.TextUtils;

public final class ErrorCode {
    public static final ErrorCode networkError = new ErrorCode(1000, "Network Error");
    public static final ErrorCode serverError = new ErrorCode(2000, "Server Error");
    public static final ErrorCode internalError = new ErrorCode(2001, "Internal Error");
    public static final ErrorCode frequencyLimited = new ErrorCode(2002, "request to frequency");

    private final int code;
    private final String message;

    private ErrorCode(int code, String message) {
        this.code = code;
        // A null or empty message falls back to "unknown error", so getMessage never returns an
        // empty string.
        if (TextUtils.isEmpty(message)) {
            message = "unknown error";
        }
        this.message = message;
    }

    public final int getCode() {
        return code;
    }

    public final String getMessage() {
        return message;
    }
}
