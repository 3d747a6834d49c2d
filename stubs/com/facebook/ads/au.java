// Stand-in for Facebook Audience Network (not the real SDK): loads several native ads for one placement.
package com.facebook.ads;

import android.content.Context;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

public class au {
    private final Context context;
    private final String placementId;
    private final int count;
    private final List<ad> ads = new ArrayList<ad>();
    private ax listener;
    private int next;

    public au(Context context, String placementId, int count) {
        this.context = context;
        this.placementId = placementId;
        this.count = count;
    }

    public void a(ax listener) { this.listener = listener; }

    public void a(EnumSet<am> preload) {
        if (StandIn.noFill(placementId)) {
            if (listener != null) listener.onAdError(h.noFill());
            return;
        }
        for (int n = 0; n < count; n++) {
            ad item = new ad(context, placementId + "-" + n);
            item.b();
            ads.add(item);
        }
        if (listener != null) listener.onAdsLoaded();
    }

    public int a() { return ads.size(); }

    /** The next ad, or null when all were handed out. */
    public ad b() { return next < ads.size() ? ads.get(next++) : null; }
}
