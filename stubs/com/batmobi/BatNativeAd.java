// Stand-in for the Batmobi ad SDK (not the real SDK): the native ads of one load.
package com.batmobi;

import android.view.View;

import java.util.List;

public class BatNativeAd {
    private List<Ad> ads;
    private final IAdListener listener;

    BatNativeAd(List<Ad> ads, IAdListener listener) {
        this.ads = ads;
        this.listener = listener;
    }

    public List<Ad> getAds() { return ads; }

    /** Shows the ad on the view: reports the showing, and a tap on the view as a click. */
    public void registerView(View view, Ad ad) {
        listener.onAdShowed();
        view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                listener.onAdClicked();
            }
        });
    }

    public void clean() {
        ads = null;
    }
}
