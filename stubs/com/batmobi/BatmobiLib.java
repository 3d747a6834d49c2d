// Stand-in for the Batmobi ad SDK (not the real SDK). A load answers on a task posted to the main thread, as the
// SDK answers after its request, with ads made from the request, or with AdError.NO_OFFERS when the system
// property "standin.nofill" names the placement id (or is "*").
package com.batmobi;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.welrovan.atop.launcher.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BatmobiLib {
    static String appKey;

    public static void init(Context context, String key, BatAdConfig config) {
        appKey = key;
    }

    public static void load(final BatAdBuild build) {
        if (build.listener == null) {
            return;
        }
        final boolean noFill = noFill(build.placementId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                answer(build, noFill);
            }
        });
    }

    private static void answer(BatAdBuild build, boolean noFill) {
        if (noFill) {
            build.listener.onAdError(AdError.NO_OFFERS);
            return;
        }
        if (build.adType == BatAdType.NATIVE.getType()) {
            List<Ad> ads = new ArrayList<Ad>();
            for (int i = 0; i < Math.max(1, build.adsNum); i++) {
                ads.add(new Ad(build.placementId, i, build.context.getString(R.string.server_base_url) + "/image/batmobi/"
                        + Uri.encode(build.placementId) + "/" + i));
            }
            build.listener.onAdLoadFinish(new BatNativeAd(ads, build.listener));
        } else if (build.adType == BatAdType.INTERSTITIAL_320X480.getType()) {
            build.listener.onAdLoadFinish(new BatInterstitialAd(build.listener));
        } else if (build.adType == BatAdType.Banner.MEDIUM_300X250.getType()) {
            build.listener.onAdLoadFinish(new BatRectangleBanner(build.context, build.placementId, build.listener));
        } else {
            build.listener.onAdLoadFinish(new BatBannerAd(build.context, build.placementId, build.listener));
        }
    }

    /** True when the property "standin.nofill" lists this placement id, or is "*". */
    public static boolean noFill(String placementId) {
        List<String> ids = Arrays.asList(System.getProperty("standin.nofill", "").split(","));
        return ids.contains("*") || ids.contains(placementId);
    }
}
