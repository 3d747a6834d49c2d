/*
 * Mediation adapter for AdMob native app-install ads that also exposes the ad's fields through
 * NativeAdInfo. load() starts an AdLoader: InstallAdLoadedListener passes the loaded ad to
 * notifyLoaded, and AdMobNativeListener reports clicks, closes, impressions and failures. The
 * caller supplies the NativeAppInstallAdView through prepareView() and the call-to-action view
 * through onView(), which then binds the ad to that view. Each getter returns null, or 0 for the
 * rating, unless adObject holds a NativeAppInstallAd.
 */
package com.calnevio.scences.batmobi.ad.admob;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;

import com.calnevio.scences.lib.ads.mediation.adapter.MediationAdapter;
import com.calnevio.scences.batmobi.ad.NativeAdInfo;
import com.calnevio.scences.business.async.AsyncRunner;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;

import java.util.List;

public final class AdMobNativeAd extends MediationAdapter implements NativeAdInfo {
    private Context context;
    private NativeAppInstallAdView adView;

    public AdMobNativeAd(Context context) {
        // Passes false for test mode, whatever the loader's setting is.
        super(false);
        this.context = context;
    }

    @Override
    public void onLoad() {
        super.onLoad();
    }

    @Override
    public void prepareView(View v) {
        super.prepareView(v);

        // Any other view type is ignored and leaves the earlier adView in place.
        if (v instanceof NativeAppInstallAdView) {
            adView = (NativeAppInstallAdView) v;
        }
    }

    @Nullable
    @Override
    public String getImageUrl() {
        if (adObject instanceof NativeAppInstallAd) {
            NativeAppInstallAd ad = (NativeAppInstallAd) adObject;
            List<NativeAd.Image> list = ad.getImages();
            // Uses the first image the ad reports as the main image URL.
            return list.get(0).getUri().toString();
        }
        return null;
    }

    @Override
    public void onView(final View v) {
        super.onView(v);

        if (adObject instanceof NativeAppInstallAd) {
            // Binding needs both a loaded install ad and a view from prepareView(); if either is
            // missing, only the base onView runs.
            if (adView != null) {
                adView.setCallToActionView(v);
                adView.setNativeAd((NativeAd) adObject);
            }
        }
    }

    @Nullable
    @Override
    public String getIconUrl() {
        if (adObject instanceof NativeAppInstallAd) {
            NativeAppInstallAd ad = (NativeAppInstallAd) adObject;
            return ad.getIcon().getUri().toString();
        }
        return null;
    }

    @Override
    public float getStarRating() {
        if (adObject instanceof NativeAppInstallAd) {
            NativeAppInstallAd ad = (NativeAppInstallAd) adObject;
            // AdMob reports the rating as a double, or null when the ad has none (then 0); it is
            // narrowed to float here.
            Double rating = ad.getStarRating();
            return rating == null ? 0.0f : rating.floatValue();
        }
        return 0.0f;
    }


    @Override
    public void destroy() {
        if (adObject instanceof NativeAppInstallAd) {
            NativeAppInstallAd ad = (NativeAppInstallAd) adObject;
            // The install ad is destroyed later on the main thread, after super.destroy() has
            // already run.
            AsyncRunner.postToMainThread(new DestroyInstallAdTask(this, ad));
        }

        super.destroy();
    }

    @Nullable
    @Override
    public String getCallToAction() {
        if (adObject instanceof NativeAppInstallAd) {
            NativeAppInstallAd ad = (NativeAppInstallAd) adObject;
            // The SDK returns CharSequence values; each text getter converts them to String.
            return ad.getCallToAction().toString();
        }

        return null;
    }

    @Nullable
    @Override
    public String getBody() {
        if (adObject instanceof NativeAppInstallAd) {
            NativeAppInstallAd ad = (NativeAppInstallAd) adObject;
            return ad.getBody().toString();
        }
        return null;
    }

    @Nullable
    @Override
    public String getHeadline() {
        if (adObject instanceof NativeAppInstallAd) {
            NativeAppInstallAd ad = (NativeAppInstallAd) adObject;
            return ad.getHeadline().toString();
        }
        return null;
    }

    @Override
    public void load(String reqId) {
        super.load(reqId);
        // Only app-install ads are requested; failures come back as the numeric error code string
        // via AdMobNativeListener.
        AdLoader.Builder builder = new AdLoader.Builder(context, unitId);
        AdLoader adLoader = builder
                .forAppInstallAd(new InstallAdLoadedListener(this))
                .withAdListener(new AdMobNativeListener(this))
                .withNativeAdOptions(new NativeAdOptions.Builder().build())
                .build();
        // The request carries no test device.
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public String sdkName() {
        return "am_adnative";
    }
}
