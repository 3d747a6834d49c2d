// Stand-in for Facebook Audience Network (not the real SDK): loads several native ads for one placement, on a task
// posted to the main thread; b() hands them out in turn, again from the first after the last.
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
        StandIn.answerLater(placementId, this::answer);
    }

    private void answer(boolean noFill) {
        if (noFill) {
            if (listener != null) listener.onAdError(h.noFill());
            return;
        }
        for (int n = 0; n < count; n++) {
            ad item = new ad(context, placementId + "-" + n);
            item.answer(false);
            ads.add(item);
        }
        if (listener != null) listener.onAdsLoaded();
    }

    public int a() { return ads.size(); }

    /** The next ad in turn, or null when none loaded. */
    public ad b() { return ads.isEmpty() ? null : ads.get(next++ % ads.size()); }
}
