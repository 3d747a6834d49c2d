// Stand-in for Facebook Audience Network (not the real SDK): the helpers that its ad stand-ins share. They decide
// whether a load gets no fill, and they give each load's answer later on the main thread.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

final class StandIn {
    /** True when the system property "standin.nofill" lists this placement id, or is "*". */
    static boolean noFill(String placementId) {
        List<String> ids = Arrays.asList(System.getProperty("standin.nofill", "").split(","));
        return ids.contains("*") || ids.contains(placementId);
    }

    /**
     * Runs the answer of a load of the placement later on the main thread, as the network's answer comes after the
     * call; it is told whether the load gets no fill, as decided at the call.
     */
    static void answerLater(String placementId, Consumer<Boolean> answer) {
        final boolean noFill = noFill(placementId);
        new Handler(Looper.getMainLooper()).post(() -> answer.accept(noFill));
    }
}
