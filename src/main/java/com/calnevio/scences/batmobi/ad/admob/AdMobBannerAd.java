/*
 * Mediation adapter that loads an AdMob banner view for the adapter's unitId, at the given width
 * and a height of 320. load() builds the view on the calling thread. BannerLoadTask then attaches
 * a BannerAdListener and loads the view on the UI thread, where BannerDestroyTask later tears it
 * down.
 */
package com.calnevio.scences.batmobi.ad.admob;

import android.content.Context;
import android.text.TextUtils;

import com.calnevio.scences.lib.ads.mediation.adapter.MediationAdapter;
import com.calnevio.scences.batmobi.batmobi.stats.AdPlatform;
import com.calnevio.scences.batmobi.thread.UiThread;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public final class AdMobBannerAd extends MediationAdapter {
    private Context context;
    private AdSize adSize = AdSize.SMART_BANNER;

    public AdMobBannerAd(Context context, int width, boolean testMode) {
        super(testMode);
        this.context = context;
        // Replaces the smart-banner default; for example, width 300 gives a 300x320 size.
        this.adSize = new AdSize(width, 320);
    }

    @Override
    public void destroy() {
        if (adObject instanceof AdView) {
            AdView adView = (AdView) adObject;
            UiThread.post(new BannerDestroyTask(this, adView));
        }
        super.destroy();
    }


    @Override
    public void load(String reqId) {
        super.load(reqId);

        // A missing unit id is reported as an error, and then no request is built or reported.
        if (TextUtils.isEmpty(unitId)) {
            notifyError("unit id is null");
            return;
        }

        AdRequest.Builder builder = new AdRequest.Builder();
        if (testMode) {
            builder.addTestDevice(AdHelper.getHashedAndroidId());
        }
        AdRequest adRequest = builder.build();

        final AdView adView = new AdView(context);
        adView.setAdSize(adSize);
        adView.setAdUnitId(unitId);

        UiThread.post(new BannerLoadTask(this, adView, adRequest));
        this.notifyRequest(reqId, AdPlatform.ADMOB);
    }

    @Override
    public String sdkName() {
        return "am_ban";
    }
}
