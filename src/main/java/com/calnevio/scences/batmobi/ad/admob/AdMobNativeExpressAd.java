/*
 * Mediation adapter that loads an AdMob native express view at the given width and a height of
 * 320. load() creates the view, and NativeExpressLoadTask loads it on the UI thread; that task's
 * listener reports load, failure, click and close. Impressions are reported instead whenever
 * onView() shows the ad. NativeExpressDestroyTask detaches and destroys the view.
 */
package com.calnevio.scences.batmobi.ad.admob;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.calnevio.scences.lib.ads.mediation.adapter.MediationAdapter;
import com.calnevio.scences.batmobi.batmobi.stats.AdPlatform;
import com.calnevio.scences.batmobi.thread.UiThread;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.NativeExpressAdView;

public final class AdMobNativeExpressAd extends MediationAdapter {
    private Context context;
    private AdSize adSize = new AdSize(320,320);

    public AdMobNativeExpressAd(Context context, int width, boolean testMode) {
        super(testMode);
        this.context = context;
        // Overrides the 320x320 default; a width of 300 gives 300x320.
        this.adSize = new AdSize(width, 320);
    }

    @Override
    public void onLoad() {
        super.onLoad();
    }

    @Override
    public void onView(View v) {
        super.onView(v);

        // Its listener's onAdOpened is empty, so impressions for this adapter are reported here,
        // one for each onView call.
        notifyImpression();
    }

    @Override
    public void destroy() {
        if (adObject instanceof NativeExpressAdView) {
            NativeExpressAdView adView = (NativeExpressAdView) adObject;
            UiThread.post(new NativeExpressDestroyTask(this, adView));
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

        final NativeExpressAdView adView = new NativeExpressAdView(context);
        adView.setAdSize(adSize);
        adView.setAdUnitId(unitId);
        UiThread.post(new NativeExpressLoadTask(this, adView, adRequest));
        this.notifyRequest(reqId, AdPlatform.ADMOB);
    }

    @Override
    public String sdkName() {
        return "am_sdk";
    }
}
