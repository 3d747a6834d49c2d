// Stand-in for Facebook Audience Network (not the real SDK): why a load failed.
package com.facebook.ads;

public class AdError extends BaseAdError {
    AdError(int code, String message) {
        super(code, message);
    }
}
