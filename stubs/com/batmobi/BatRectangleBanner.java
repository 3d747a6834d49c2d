// Stand-in for the Batmobi ad SDK (not the real SDK): a 300x250 banner, the same plain view as BatBannerAd.
package com.batmobi;

import android.content.Context;
import android.view.View;

public class BatRectangleBanner {
    private final BatBannerAd banner;

    BatRectangleBanner(Context context, String placementId, IAdListener listener) {
        banner = new BatBannerAd(context, placementId, listener);
    }

    public View getView() { return banner.getView(); }
}
