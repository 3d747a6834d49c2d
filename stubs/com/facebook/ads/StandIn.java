// Stand-in for Facebook Audience Network (not the real SDK): when a load gets no fill.
package com.facebook.ads;

import java.util.Arrays;
import java.util.List;

final class StandIn {
    /** True when the system property "standin.nofill" lists this placement id, or is "*". */
    static boolean noFill(String placementId) {
        List<String> ids = Arrays.asList(System.getProperty("standin.nofill", "").split(","));
        return ids.contains("*") || ids.contains(placementId);
    }
}
