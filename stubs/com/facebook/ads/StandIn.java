// Stand-in for Facebook Audience Network (not the real SDK): when a load gets no fill, and the main thread that loads
// answer on.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.Arrays;
import java.util.List;

final class StandIn {
    /** True when the system property "standin.nofill" lists this placement id, or is "*". */
    static boolean noFill(String placementId) {
        List<String> ids = Arrays.asList(System.getProperty("standin.nofill", "").split(","));
        return ids.contains("*") || ids.contains(placementId);
    }

    /** Runs the answer of a load later on the main thread, as the network's answer comes after the call. */
    static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }
}
