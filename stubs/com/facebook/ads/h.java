// Stand-in for Facebook Audience Network (not the real SDK): why a load failed, a() code and b() message.
package com.facebook.ads;

public class h {
    private final int code;
    private final String message;

    h(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int a() { return code; }

    public String b() { return message; }

    static AdError noFill() { return new AdError(1001, "No Fill"); }
}
