/* Stand-in for Google Mobile Ads (old API); the real ad service is not rebuilt: ads are made from the request. */
package com.google.android.gms.ads;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.welrovan.atop.launcher.R;

import java.util.Arrays;
import java.util.List;

/**
 * Banner view: a load with a unit id answers on the main thread with a banner naming the unit (a tap on it is a
 * click), without one error 1 (invalid request), and error 3 (no fill) when the system property "standin.nofill"
 * lists the unit id (or is "*").
 */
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
        final boolean noFill = noFill(adUnitId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener == null) {
                    return;
                }
                if (!valid) {
                    adListener.onAdFailedToLoad(1);
                } else if (noFill) {
                    adListener.onAdFailedToLoad(3);
                } else {
                    removeAllViews();
                    TextView banner = new TextView(getContext());
                    banner.setText("Ad " + adUnitId);
                    banner.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (adListener != null) {
                                adListener.onAdClicked();
                                adListener.onAdOpened();
                                adListener.onAdLeftApplication();
                            }
                        }
                    });
                    addView(banner);
                    adListener.onAdLoaded();
                }
            }
        });
    }

    public void destroy() {
        adListener = null;
        removeAllViews();
    }

    /** True when the property "standin.nofill" lists this unit id, or is "*". */
    static boolean noFill(String adUnitId) {
        List<String> ids = Arrays.asList(System.getProperty("standin.nofill", "").split(","));
        return ids.contains("*") || ids.contains(adUnitId);
    }

    /** The address of an ad's image (kind "icon" or "cover") on the stand-in server of the setting server_base_url. */
    static String imageUrl(Context context, String adUnitId, String kind) {
        return context.getString(R.string.server_base_url) + "/image/admob/" + Uri.encode(adUnitId) + "/" + kind + ".png";
    }
}
