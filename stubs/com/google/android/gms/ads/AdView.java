/* Stand-in for Google Mobile Ads (old API); the real ad service is not rebuilt: ads load as empty placeholders. */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

/** Banner view: a load with a unit id reports onAdLoaded on the main thread, without one error 1 (invalid request). */
public class AdView extends FrameLayout {
    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        final boolean valid = adUnitId != null && adUnitId.length() > 0 && adSize != null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener == null) {
                    return;
                }
                if (valid) {
                    adListener.onAdLoaded();
                } else {
                    adListener.onAdFailedToLoad(1);
                }
            }
        });
    }

    public void destroy() {
        adListener = null;
        removeAllViews();
    }
}
