// Stand-in for Facebook Audience Network (not the real SDK): why a load failed, its code and message.
package com.facebook.ads;

public class BaseAdError {
    private final int code;
    private final String message;

    BaseAdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getErrorCode() { return code; }

    public String getErrorMessage() { return message; }

    static AdError noFill() { return new AdError(1001, "No Fill"); }
}
