/*
 * Mediation adapter for an AdMob full-screen interstitial that can be shown on demand through
 * Showable. load() builds the InterstitialAd and hands it to InterstitialLoadTask, which runs on
 * the UI thread. show() and destroy() act only when adObject holds an InterstitialAd, posting
 * InterstitialShowTask or InterstitialDestroyTask to the UI thread.
 */
package com.calnevio.scences.batmobi.ad.admob;

import android.content.Context;
import android.text.TextUtils;

import com.calnevio.scences.lib.ads.mediation.adapter.MediationAdapter;
import com.calnevio.scences.batmobi.ad.Showable;
import com.calnevio.scences.batmobi.batmobi.stats.AdPlatform;
import com.calnevio.scences.batmobi.thread.UiThread;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public final class AdMobInterstitialAd extends MediationAdapter implements Showable {
    private Context context;

    public AdMobInterstitialAd(Context context, boolean testMode) {
        super(testMode);
        this.context = context;
    }

    @Override
    public void show() {
        try {
            // Shows only if isReady() holds here and the ad's own isLoaded() also holds inside the
            // UI-thread task; otherwise the call does nothing.
            if (adObject instanceof InterstitialAd && isReady()) {
                InterstitialAd interstitialAd = (InterstitialAd) adObject;
                UiThread.post(new InterstitialShowTask(this, interstitialAd));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void destroy() {
        if (adObject instanceof InterstitialAd) {
            InterstitialAd interstitialAd = (InterstitialAd) adObject;
            UiThread.post(new InterstitialDestroyTask(this, interstitialAd));
        }
        super.destroy();
    }

    @Override
    public void load(String reqId) {
        super.load(reqId);
        if (TextUtils.isEmpty(unitId)) {
            notifyError("unit id is null");
            return;
        }

        AdRequest.Builder builder = new AdRequest.Builder();
        if (testMode) {
            builder.addTestDevice(AdHelper.getHashedAndroidId());
        }
        AdRequest adRequest = builder.build();
        final InterstitialAd interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(unitId);
        UiThread.post(new InterstitialLoadTask(this, interstitialAd, adRequest));
        notifyRequest(reqId, AdPlatform.ADMOB);
    }


    @Override
    public String sdkName() {
        return "am_ins";
    }

}
