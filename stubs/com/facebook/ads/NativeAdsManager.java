// Stand-in for Facebook Audience Network (not the real SDK): loads several native ads for one placement, on a task
// posted to the main thread; nextNativeAd() hands them out in turn, again from the first after the last.
package com.facebook.ads;

import android.content.Context;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

public class NativeAdsManager {
    private final Context context;
    private final String placementId;
    private final int count;
    private final List<NativeAdBase> ads = new ArrayList<NativeAdBase>();
    private Listener listener;
    private int next;

    public NativeAdsManager(Context context, String placementId, int count) {
        this.context = context;
        this.placementId = placementId;
        this.count = count;
    }

    public void setListener(Listener listener) { this.listener = listener; }

    public void loadAds(EnumSet<NativeAdBase.MediaCacheFlag> preload) {
        StandIn.answerLater(placementId, this::answer);
    }

    private void answer(boolean noFill) {
        if (noFill) {
            if (listener != null) listener.onAdError(BaseAdError.noFill());
            return;
        }
        for (int n = 0; n < count; n++) {
            NativeAdBase item = new NativeAdBase(context, placementId + "-" + n);
            item.answer(false);
            ads.add(item);
        }
        if (listener != null) listener.onAdsLoaded();
    }

    public int getUniqueNativeAdCount() { return ads.size(); }

    /** The next ad in turn, or null when none loaded. */
    public NativeAdBase nextNativeAd() { return ads.isEmpty() ? null : ads.get(next++ % ads.size()); }

    /** The callbacks of a native ads manager. */
    public interface Listener {
        void onAdsLoaded();
        void onAdError(BaseAdError error);
    }
}
